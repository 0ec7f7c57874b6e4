package app.dashboard2

/** One recorded drive; endedAt is null while it lasts. */
data class DrivingEvent(
    val id: Int,
    val speedKmh: Double,
    val deviceLocked: Boolean,
    val startedAt: String,
    val endedAt: String?,
)

/** The driving page: the selected device, its clock and its events. */
data class DrivingUiState(
    val events: List<DrivingEvent> = emptyList(),
    val deviceId: Int? = null,
    val clock: NamedZone? = null,
    val noDevice: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
)
