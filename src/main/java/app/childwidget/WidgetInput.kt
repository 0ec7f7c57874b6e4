package app.childwidget

/** Everything the self widget state is built from. */
data class WidgetInput(
    val seeded: Boolean,
    val usageReady: Boolean,
    val rules: List<Rule>,
    val limits: ArrayList<WidgetLimit>,
    val names: LinkedHashMap<String, Pair<String, Int?>>,
    val pause: PauseSnapshot?,
    val overrideUntilMs: Long?,
    val nowMs: Long,
    val parentApp: Boolean,
) {
    /**
     * toString uses the SelfWidgetInput label and prints every field, including the full rules,
     * limits and names.
     */
    override fun toString(): String =
        "SelfWidgetInput(seeded=$seeded, usageReady=$usageReady, rules=$rules, limits=$limits, names=$names" +
            ", pause=$pause, overrideUntilMs=$overrideUntilMs, nowMs=$nowMs, parentApp=$parentApp)"
}
