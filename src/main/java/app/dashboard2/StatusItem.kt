package app.dashboard2

/** One status card's label, its state and an optional detail. No line tells its fields: written plainly. */
data class StatusItem(val label: String, val ok: Boolean, val detail: String? = null)
