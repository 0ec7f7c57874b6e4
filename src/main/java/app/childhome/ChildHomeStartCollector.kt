package app.childhome

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects the view model's session state into a [ChildHomeEventCollector] in session mode.
 */
class ChildHomeStartCollector(private val viewModel: ChildHomeViewModel) {
    suspend fun run() {
        // distinctUntilChanged drops repeated equal session states, avoiding duplicate refreshes.
        ChildHomeFlow(viewModel.motifRepository.state, 2).distinctUntilChanged().collect(
            ChildHomeEventCollector(viewModel, 0))
        }

}
