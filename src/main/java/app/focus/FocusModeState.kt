package app.focus

/**
 * A screen's refresh on the server's events, as EventCollector drives it: while the screen is
 * shown ([isActive]) an event refreshes it at once; otherwise it is marked [isStale] for later.
 */
class FocusModeState(private val reload: () -> Unit) {
    var isActive: Boolean = false
    var isStale: Boolean = false

    /** Reloads now and clears the stale mark; [showLoading] is the caller's wish for a spinner. */
    fun refresh(@Suppress("UNUSED_PARAMETER") showLoading: Boolean) {
        isStale = false
        reload()
    }
}
