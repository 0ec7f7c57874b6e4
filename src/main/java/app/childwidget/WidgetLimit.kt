package app.childwidget

/** A usage limit with its used and remaining time. */
data class WidgetLimit(
    val ruleId: Int,
    val name: LimitTarget,
    val usedSeconds: Long,
    val limitMinutes: Int,
    val leftMinutes: Int,
) {
    /**
     * toString uses the SelfWidgetLimit label. leftMinutes is stored as given, not worked out
     * here.
     */
    override fun toString(): String =
        "SelfWidgetLimit(ruleId=$ruleId, name=$name, usedSeconds=$usedSeconds, limitMinutes=$limitMinutes" +
            ", leftMinutes=$leftMinutes)"
}
