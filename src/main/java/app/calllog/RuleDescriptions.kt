package app.calllog

import android.content.Context
import com.welleren.data.model.Rule
import com.welleren.data.model.isPausedAt

/** One self limit as a list shows it: [key] is the rule id, [value] its name. */
data class RuleItem(val id: Int, val value: String, val enabled: Boolean, val paused: Boolean) {
    val key: String get() = id.toString()
}

object RuleDescriptions {
    /** The list item of [rule] at [now]. */
    @Suppress("UNUSED_PARAMETER")
    fun buildRuleItem(context: Context?, rule: Rule, now: Long): RuleItem =
        RuleItem(rule.id, rule.name ?: rule.rule_type, rule.enabled, rule.isPausedAt(now))
}
