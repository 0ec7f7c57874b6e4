package options

/** One choice an option picker offers, by its key. */
data class Option(val key: String, val label: String = key)
