package app.ralrelia

/** A preset filter: [value] is the status it selects (null for all). */
data class Preset(val value: String?)
