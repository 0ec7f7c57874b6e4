package app.ralrelia

import app.data.entity.SubtaskEntity

/** Lists the subtasks of task [taskId], as the repository holds them. */
class ListSubtasksBlock(private val repository: TasksRepository, private val taskId: Int) : suspend () -> List<SubtaskEntity> {
    override suspend fun invoke(): List<SubtaskEntity> = repository.subtasksOf(taskId)
}

/** Lists the attachments of task [taskId]: no endpoint lists or stores them (see uploadAttachment), so there are none. */
class ListAttachmentsBlock(
    @Suppress("unused") private val repository: TasksRepository,
    @Suppress("unused") private val taskId: Int,
) : suspend () -> List<Any> {
    override suspend fun invoke(): List<Any> = emptyList()
}
