package app.permissions

/** A permission note on the setup screen, by id. */
data class NoteRef(val id: Int)
