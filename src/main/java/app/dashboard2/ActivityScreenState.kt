package app.dashboard2

/** State for the activity feed screen. */
data class ActivityScreenState(
    val events: List<ActivityEventDto> = emptyList(),
    val canUnlock: Boolean = false,
    val unlocked: Set<Int> = emptySet(),
    val unlocking: Int? = null,
    val actionMessage: String? = null,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val clocks: Map<Int, Long> = emptyMap(),
)
