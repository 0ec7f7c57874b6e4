package app.pause

/** The pause lengths (minutes) the child home's PIN-protected pause offers; the first is the one granted. */
fun defaultPauseOptions(): List<Int> = listOf(15)
