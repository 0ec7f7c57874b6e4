/*
 * Forwards the index to the view model's toggleSubtask and returns its result.
 */
package app.childhome

class LoadRecordCoroutine(private val viewModel: ChildHomeViewModel) {
    suspend operator fun invoke(index: Int): Any? {
        return viewModel.toggleSubtask(index)
    }
}
