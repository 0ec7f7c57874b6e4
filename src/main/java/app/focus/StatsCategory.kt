package app.focus

/** One category of today's screen time in the self stats: its minutes and share in percent. */
data class StatsCategory(val category: String, val minutes: Int, val percentage: Double)
