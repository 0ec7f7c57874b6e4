package app.data

/** A subtask as the child home lists it. */
data class SubtaskItem(val id: Int, val taskId: Int, val title: String, val done: Boolean)

/** An attendance record as the child home's report list shows it. */
data class ReportEntry(val id: Int, val entryType: String, val timestamp: Long, val note: String?)
