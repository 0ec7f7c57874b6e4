/*
 * Wraps a WidgetLimit as a RuleState whose kind is always LIMIT.
 */
package app.childwidget

data class LimitRuleState(val limit: WidgetLimit) : RuleState {
    override val kind: RuleKind = RuleKind.LIMIT

    override fun toString(): String = "Limit(limit=$limit)"
}
