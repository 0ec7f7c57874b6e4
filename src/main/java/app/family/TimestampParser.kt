package app.family

import app.biometric.ui.InstantParser
import java.time.Instant

/** The overview's timestamp reading (InstantParser's rules) and the title a timeline marker is shown by. */
object TimestampParser {
    @JvmStatic fun parse(raw: String?): Instant? = InstantParser.parseInstant(raw)

    fun parseInstant(raw: String?): Instant? = InstantParser.parseInstant(raw)

    /** The marker's label, or its reference when it has none. */
    fun markerTitle(label: String?, ref: String?): String = label ?: ref.orEmpty()
}
