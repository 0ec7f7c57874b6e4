package app.dashboard2

/** The coin leaderboard for [period] ("day" ...); [entries] stays null until the first load. */
data class LeaderboardState(
    val period: String,
    val entries: List<Map<String, Any?>>?,
    val summary: Map<String, Any?>?,
    val error: String?,
    val busyIds: Set<Long>,
    val message: String?,
)
