package app.dashboard2

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import app.biometric.ui.InstantParser

/** A child's timeline: its events and breaks, in the order they are listed. */
data class TimelineState(val items: List<TimelineItem> = emptyList())

/**
 * One timeline entry: an event (type, its details, timestamp) or a break (isBreak, label, start
 * and end, minutes). Times are ISO-8601 text as the server sends them.
 */
data class TimelineItem(
    val type: String? = null,
    val timestamp: String,
    val details: Map<String, Any?>? = null,
    val isBreak: Boolean = false,
    val label: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val durationMinutes: Int = 0,
)

/** The time of day ("HH:mm") of an ISO-8601 time in [zone]; the text itself when it is no time. */
fun formatTime(timestamp: String, zone: ZoneId): String =
    InstantParser.parse(timestamp)?.let { DateTimeFormatter.ofPattern("HH:mm").withZone(zone).format(it) } ?: timestamp
