package app.focus

/** Usage of one app, in minutes. */
data class AppUsage(
    val appName: String,
    val minutes: Int,
)
