package app.childhome

import app.data.SubtaskItem

/** A task as the child home lists it. */
data class ChoreTaskItem(
    val id: Int,
    val title: String,
    val done: Boolean,
    val hours: Int,
    val proofType: String?,
    val subtasks: List<SubtaskItem>,
)
