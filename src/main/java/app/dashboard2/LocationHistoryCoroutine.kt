package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import java.time.Duration
import java.time.ZonedDateTime

/** Loads location history; for a day range it asks for the hours elapsed since midnight (1 to 24). */
fun GeofenceViewModel.LocationHistoryCoroutine(
    childId: String,
    limit: Int,
    range: TimeRange,
    anchor: ZonedDateTime,
): suspend CoroutineScope.() -> Any? = {
    val api = locationApi
    val hours = when (range) {
        // Rounds minutes since midnight up: 00:01 gives 1, 13:30 gives 14, and exactly midnight
        // gives 0, raised to 1.
        TimeRange.DAY -> ((Duration.between(anchor.toLocalDate().atStartOfDay(anchor.zone), anchor).toMinutes() + 59) /
            60).toInt().coerceIn(1, 24)
        // 7 × 24 hours.
        TimeRange.WEEK -> 168
        // 30 × 24 hours.
        TimeRange.MONTH -> 720
    }
    api.getHistory(childId, limit, hours)
}
