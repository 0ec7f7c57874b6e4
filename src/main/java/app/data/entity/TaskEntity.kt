package app.data.entity

/** One of the child's tasks as the tasks endpoints return it. */
data class TaskEntity(
    val id: Int,
    val title: String,
    val status: String?,
    val dueDate: String?,
    val hours: Int?,
    val proofType: String?,
    val subtasks: List<SubtaskEntity>,
) {
    /** Completed (waiting for approval) or approved. */
    val isDone: Boolean get() = status == "completed" || status == "approved"

    fun effectiveHours(): Int = hours ?: 0
}

data class SubtaskEntity(val id: Int, val taskId: Int, val title: String, val done: Boolean)

/** One attendance record of the child (an arrival, a departure ...). */
data class AttendanceEntity(val id: Int, val entryType: String, val timestamp: Long, val note: String?)
