package app.options

/** One choice of an option list: the id it stands for and the label shown for it. */
data class OptionEntry(val id: String, val label: String)
