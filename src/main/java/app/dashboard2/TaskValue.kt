/*
 * Wraps a single PendingTask as one variant of TaskState.
 */
package app.dashboard2

data class Task(val t: PendingTask) : TaskState
