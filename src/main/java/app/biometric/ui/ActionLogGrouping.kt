package app.biometric.ui

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/** Groups dated items by the local day they fall on. */
object ActionLogGrouping {
    /** The local day (yyyy-MM-dd) of an ISO-8601 timestamp; a timestamp without an offset keeps its own date. */
    fun groupKey(date: String): String = try {
        OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toString()
    } catch (e: DateTimeParseException) {
        date.take(10)
    }

    /** The instant of an ISO-8601 timestamp; null when unreadable. */
    fun parseTimestamp(date: String?): java.time.Instant? = InstantParser.parseInstant(date)
}
