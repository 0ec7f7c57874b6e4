package app.biometric.ui

/**
 * The label of a rule type, read through the caller's composer: the same string the rule editor's
 * type picker shows for it (dashboard ScreenLambda); a type the picker does not list shows as is.
 */
object RuleTypeLabels {
    @JvmStatic
    fun label(ruleType: String, composer: y0.m_2): String {
        val resId = when (ruleType) {
            "app_block" -> 2131823396
            "daily_limit" -> 2131823399
            "schedule" -> 2131823401
            "category_block" -> 2131823398
            "break_reminder" -> 2131823397
            "website_block" -> 2131823402
            "wifi_only" -> 2131823403
            "radio_silence" -> 2131823400
            else -> return ruleType
        }
        return h7.c5_2.i(resId, composer)
    }
}
