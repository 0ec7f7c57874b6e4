package app.focus

/** A focus session: its title, length in minutes and whether it is running. No line tells its fields: written plainly. */
data class FocusSession(val title: String, val minutes: Int, val active: Boolean = false)
