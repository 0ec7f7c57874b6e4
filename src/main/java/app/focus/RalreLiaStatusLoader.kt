package app.focus

import app.errors.ErrorMapper
import com.welleren.R
import com.welleren.data.model.SelfBlockingStatus
import kotlinx.coroutines.flow.update

/**
 * Activates self-blocking with the given params and rule key, then publishes the returned
 * status with a success message, or the error message on failure.
 */
internal suspend fun loadRalreLiaStatus(vm: SelfBlockingViewModel, params: RalreLiaParams, ruleKey: String) {
    // Clearing the old error here stops a stale message from showing while the new request runs.
    vm._state.update { it.copy(isLoading = true, error = null) }
    try {
        val status: SelfBlockingStatus =
            vm.repository.activateSelfBlocking(params.minutes, params.rules, params.reason, ruleKey)
        // On success, any pending cancel is dropped along with setting the new status.
        vm._state.update {
            it.copy(
                isLoading = false,
                status = status,
                pendingCancel = null,
                successMessage = vm.context.getString(R.string.self_blocking_activated),
            )
        }
    } catch (e: Exception) {
        // On failure, the previous status is kept and only the error is replaced.
        vm._state.update { it.copy(isLoading = false, error = ErrorMapper.userMessage(vm.context, e)) }
    }
}
