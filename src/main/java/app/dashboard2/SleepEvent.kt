package app.dashboard2

/** A sleep event a device recorded. */
data class SleepEvent(
    val id: Int,
    val detectedAt: String,
    val image: String?,
    val duration: String?,
    val isRead: Boolean,
)
