/*
 * Switches the install approval mode optimistically. The new mode is written to state first and
 * then sent to the API; on failure the previous mode is restored along with a mapped error
 * message.
 */
package app.dashboard2

import app.biometric.ui.installApprovalConfig
import app.errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope

class InstallApprovalUpdate(
    private val repository: ConfigRepository,
    private val newMode: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = repository.state
        // Nothing happens when no mode or child subaccount is loaded yet.
        val current = state.value.mode ?: return
        val currentSubId = state.value.childSubaccountUserId ?: return

        state.value = state.value.copy(mode = newMode)
        try {
            val token = repository.authRepository.getAccessToken()
            repository.installApprovalApi.updateConfig(
                token,
                currentSubId,
                installApprovalConfig(newMode),
            )
        } catch (e: Exception) {
            state.value = state.value.copy(
                mode = current,
                error = ErrorMapper.toMessage(repository.context, e),
            )
        }
    }
}
