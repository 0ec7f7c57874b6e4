package app.focus

/**
 * Estado del timer activo (sesión de trabajo enfocado sincronizada con el backend).
 */
data class FocusTimerState(
    val activeSessionId: Int? = null,
    val completedSessions: Int = 0,
    val isSyncing: Boolean = false,
    val syncError: Boolean = false,
)
