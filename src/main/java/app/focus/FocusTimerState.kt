package app.focus

/**
 * Estado del timer activo (sesión de trabajo enfocado sincronizada con el backend).
 */
data class FocusTimerState(
    val activeSessionId: Int? = null,
    val completedSessions: Int = 0,
    val isSyncing: Boolean = false,
    val syncError: Boolean = false,
) {
    /** The session under way, zero-based: the sessions already completed. */
    val stepIndex: Int get() = completedSessions
    /** The hint under the timer's label shows while the last sync failed. */
    val showsHint: Boolean get() = syncError
}
