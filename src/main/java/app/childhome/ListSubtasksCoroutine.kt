/*
 * Runs the subtask listing for an index through the repository's execute with a ListSubtasksBlock
 * and the label "listSubtasks", returning its result.
 */
package app.childhome

import app.ralrelia.ListSubtasksBlock
import app.ralrelia.TasksRepository

class ListSubtasksCoroutine(private val viewModel: ChildHomeViewModel) {
    suspend operator fun invoke(index: Int): Any? {
        val repository: TasksRepository = viewModel.repository
        return repository.execute(ListSubtasksBlock(repository, index), "listSubtasks")
    }
}
