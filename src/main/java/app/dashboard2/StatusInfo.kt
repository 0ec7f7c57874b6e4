package app.dashboard2

/** One status line's state: whether it is in order, and an optional detail. */
data class StatusInfo(val ok: Boolean, val detail: String? = null)
