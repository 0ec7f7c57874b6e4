package app.dashboard2

/** One entry of a parent's pending queue: a task awaiting approval ([Task]) or a child's request ([Request]). */
sealed interface TaskState

/** The pending queue's entries under the name the requests list uses. */
typealias InboxItem = TaskState
