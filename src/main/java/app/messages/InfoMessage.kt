package app.messages

/** A plain informational message shown as its text. */
data class InfoMessage(val text: String)
