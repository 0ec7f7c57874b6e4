@file:JvmName("EntryListKt")

package app.dashboard2

/** An entry typed into a list editor, trimmed; null when nothing is left. */
fun normalizeEntry(raw: String?): String? = raw?.trim()?.takeIf { it.isNotEmpty() }
