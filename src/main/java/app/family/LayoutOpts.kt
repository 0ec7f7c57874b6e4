package app.family

import java.time.Instant

/** Day bounds, the day's time window and the current moment, as built by [DayWindows.dayWindow]. */
internal data class LayoutOpts(
    val dayStart: Instant, val dayEnd: Instant,
    val windowStart: Instant, val windowEnd: Instant, val now: Instant,
)
