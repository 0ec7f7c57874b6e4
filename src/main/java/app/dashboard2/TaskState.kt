package app.dashboard2

/** The first item of the parent's queue on the family overview (SummaryLoad picks it). */
sealed interface TaskState

/** A child's request waiting for a decision. */
data class PendingItem(val request: PendingRequest) : TaskState

/** The pending queue's entries under the name the requests list uses. */
typealias InboxItem = TaskState
