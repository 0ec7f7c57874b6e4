package app.dashboard

/** One entry of the dashboard's card list: a title and its value line. No line tells its fields: written plainly. */
data class DashboardItem(val title: String, val value: String = "")
