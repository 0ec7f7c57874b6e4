/*
 * Runs the attachment listing for an index through the repository's execute, passing a
 * ListAttachmentsBlock and the label "listAttachments", and returns execute's untyped result.
 */
package app.childhome

import app.ralrelia.ListAttachmentsBlock
import app.ralrelia.TasksRepository

class ListAttachmentsCoroutine(private val viewModel: ChildHomeViewModel) {
    suspend operator fun invoke(index: Int): Any? {
        val repository: TasksRepository = viewModel.repository
        return repository.execute(ListAttachmentsBlock(repository, index), "listAttachments")
    }
}
