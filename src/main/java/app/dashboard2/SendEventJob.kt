/*
 * Collects viewModel.commands through a SendEventStep tied to sink, suspending while collection
 * runs.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState

class SendEventJob(
    private val viewModel: ChildViewModel,
    private val sink: MutableState<Any?>,
) {
    suspend operator fun invoke() {
        viewModel.commands.collect(SendEventStep(1, sink))
    }
}
