package app.childwidget

data class SelfWidgetModel(
    val ready: Boolean,
    val pause: PauseState?,
    val hardMode: HardModeState?,
    val strict: LockState?,
    val limits: List<WidgetLimit>,
    // Soonest future rule expiry or pause end; null when none is pending.
    val nextChangeAtMs: Long?,
    // True only when the enrolled role is "admin".
    val parentApp: Boolean,
) {
    companion object {
        /**
         * Unready, empty model; callers copy in parentApp, the only field they still fill.
         */
        val DEFAULT = SelfWidgetModel(false, null, null, null, emptyList(), null, false)
    }
}
