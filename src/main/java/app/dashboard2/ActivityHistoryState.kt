package app.dashboard2

/** State for the activity history screen of one child. */
data class ActivityHistoryState(
    val period: Int,
    val summary: ActivitySummary?,
    val familyNumbers: List<String>?,
    val byPerson: Boolean,
    val message: String?,
    val daily: List<DailyActivity>,
    val loadFailed: Boolean,
    val timeline: List<Map<String, Any?>>,
    val totalMinutes: Int,
    val averageMinutes: Int,
    val isLoading: Boolean,
    val isLoadingMore: Boolean,
    val nextPage: Int?,
)

/** Minutes used over a period, in all and per app. */
data class ActivitySummary(val totalMinutes: Int, val apps: List<AppMinutes>)

data class AppMinutes(val packageName: String?, val appName: String?, val minutes: Int)

/** Minutes used on one date. */
data class DailyActivity(val date: String, val minutes: Int)
