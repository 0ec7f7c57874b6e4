/*
 * Approves one task optimistically: its entry leaves the dashboard state at once, and if the
 * approve call throws, the earlier list returns with a mapped error message.
 */
package app.dashboard2

import app.errors.ErrorMapper

class ApproveTaskJob(
    private val viewModel: DashboardViewModel,
    private val taskId: Int,
) {
    suspend operator fun invoke() {
        // Captured before the removal so a failed call can restore exactly this list.
        val prevEntries = viewModel.state.value.entries
        val errorCtx = viewModel.errorContext

        viewModel.state.value = viewModel.state.value.copy(
            entries = prevEntries.filterNot { it.id == taskId },
        )

        try {
            val sessionMessaging = viewModel.session.messagingName
            viewModel.api.approve(sessionMessaging, taskId)
        } catch (e: Exception) {
            viewModel.state.value = viewModel.state.value.copy(
                entries = prevEntries,
                error = ErrorMapper.toMessage(errorCtx, e),
            )
        }
    }
}
