package app.dashboard2

/** The entries a list editor holds, in the order they were added (see normalizeEntry). */
data class EntryListState(val entries: List<String> = emptyList())
