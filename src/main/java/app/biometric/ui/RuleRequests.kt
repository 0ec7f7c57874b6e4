package app.biometric.ui

/** Request bodies of the rule endpoints. */
object RuleRequests {
    /** Quick-toggle body: turn rule [ruleId] on or off. */
    fun toggle(ruleId: Int, enabled: Boolean): Map<String, Any?> = mapOf("rule_ids" to listOf(ruleId), "enabled" to enabled)
}
