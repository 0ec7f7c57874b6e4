package common

/** A tapped push notification: its category and the ids it carries (null when absent). */
data class PushTapRequest(
    val category: String,
    val childId: Int?,
    val requestId: Int?,
    val kind: String?,
    val eventId: Int?,
)
