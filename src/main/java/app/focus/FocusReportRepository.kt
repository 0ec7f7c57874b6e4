package app.focus

/** The report ranges the self stats ask the reports dashboard for. */
object FocusReportRepository {
    const val TYPE_DAILY = "daily"
}
