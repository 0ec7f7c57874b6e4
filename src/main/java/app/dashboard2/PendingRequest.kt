package app.dashboard2

/** A child's request waiting for a parent's decision (more time, an app, a site ...). */
data class PendingRequest(
    val id: Int,
    val type: String,
    val userName: String?,
    val deviceName: String?,
    val appName: String?,
    val reason: String?,
    val requestedMinutes: Int?,
    val createdAt: String?,
)
