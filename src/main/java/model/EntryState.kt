package model

/** Whether an entry is hidden or removed (SelectionHelpers' filterKeys keeps neither). */
data class EntryState(val hidden: Boolean, val removed: Boolean)
