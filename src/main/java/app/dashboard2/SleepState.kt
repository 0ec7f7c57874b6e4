package app.dashboard2

import java.time.ZoneId

/** What the sleep screen shows: the selected device's events and the load flags. */
data class SleepState(
    val events: List<SleepEvent> = emptyList(),
    val total: Int = 0,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val noDevice: Boolean = false,
    val error: String? = null,
    val deviceZone: ZoneId? = null,
)
