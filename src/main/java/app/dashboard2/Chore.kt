package app.dashboard2

/** A chore: its title, when it is due (ISO instant, or none) and whether it is done. No line tells its fields: written plainly. */
data class Chore(val id: Int, val title: String, val dueAt: String? = null, val done: Boolean = false)
