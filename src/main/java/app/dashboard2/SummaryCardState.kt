package app.dashboard2

/** A summary card's title and value. No line tells its fields: written plainly. */
data class SummaryCardState(val title: String, val value: String)
