package app.family

import java.time.Instant

/** One event as a feed row. [ref] is the event's own key, or "". */
data class EventRow(
    val at: Instant,
    val childUserId: Int,
    val childName: String,
    val childIndex: Int,
    val accentColor: String?,
    val kind: EventKind,
    val labelKey: String,
    val label: String,
    val ref: String,
)
