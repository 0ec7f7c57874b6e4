package app.dashboard2

/** A labelled entry that ItemComparator orders by its key. */
data class LabelEntry(val key: String)
