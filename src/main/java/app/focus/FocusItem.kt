package app.focus

/** One entry of a focus list: its title. No line tells its fields: written plainly. */
data class FocusItem(val title: String)
