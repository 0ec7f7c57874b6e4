package app.dashboard2

/** One recorded drive; endedAt is null while it lasts. */
data class DrivingEvent(
    val id: Int,
    val speedKmh: Double,
    val deviceLocked: Boolean,
    val startedAt: String,
    val endedAt: String?,
)
