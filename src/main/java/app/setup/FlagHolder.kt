package app.setup

/** A setup flag: whether the step it names is on. */
data class FlagHolder(val active: Boolean)
