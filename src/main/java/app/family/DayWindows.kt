package app.family

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.LocalTime

/**
 * On a daylight-saving change day the day spans 23 or 25 hours, and a skipped 6:00 or 22:00 moves
 * later by the gap.
 */
internal object DayWindows {
    /**
     * Builds the layout for [day] in [zone]: midnight to next midnight, with a 6:00–22:00 window.
     * [nowInstant] is passed through as `now`.
     */
    internal fun dayWindow(day: LocalDate, zone: ZoneId, nowInstant: Instant): LayoutOpts =
        LayoutOpts(
            dayStart = day.atStartOfDay(zone).toInstant(),
            dayEnd = day.plusDays(1).atStartOfDay(zone).toInstant(),
            windowStart = ZonedDateTime.of(day, LocalTime.of(6, 0), zone).toInstant(),
            windowEnd = ZonedDateTime.of(day, LocalTime.of(22, 0), zone).toInstant(),
            now = nowInstant,
        )
}
