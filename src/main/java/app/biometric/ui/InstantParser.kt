package app.biometric.ui

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** Reads the ISO-8601 times the server sends and writes them as the viewer reads them. */
object InstantParser {
    /** The instant of an ISO-8601 time ("2025-03-01T08:30:00Z" or with an offset); null when absent or unreadable. */
    fun parseInstant(raw: String?): Instant? {
        if (raw.isNullOrBlank()) return null
        return runCatching { Instant.parse(raw) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(raw).toInstant() }.getOrNull()
    }

    fun parse(raw: String?): Instant? = parseInstant(raw)

    /** The time as a short date and time in the viewer's zone; the text itself when it is no time. */
    fun formatTimestamp(
        raw: String?,
        viewer: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String {
        val instant = parseInstant(raw) ?: return raw.orEmpty()
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
            .withLocale(locale)
            .format(instant.atZone(viewer))
    }
}
