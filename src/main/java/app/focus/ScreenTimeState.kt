package app.focus

/** UI state for the screen-time view. */
data class ScreenTimeState(
    val totalMinutes: Int = 0,
    val topApps: List<AppUsage> = emptyList(),
    val categories: Map<String, Int> = emptyMap(),
    val days: List<Any> = emptyList(),
    val isLoading: Boolean = true,
    val error: String? = null,
)
