package app.dashboard2

/** One notification a device captured, as the notifications screen lists it. */
data class PendingInstall(
    val id: Int,
    val packageName: String?,
    val appName: String?,
    val title: String?,
    val text: String?,
    val postedAt: String?,
)
