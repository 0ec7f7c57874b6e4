package app.focus

import app.errors.ErrorMapper
import app.ralrelia.CancelOutcome
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * Confirms the self-blocking screen's pending action with the typed credential: for a cancel, the
 * step-up check, then the cancel request for [ruleId] (as CancelRequestSender builds it).
 */
internal class SelfBlockingConfirmJob(
    private val vm: SelfBlockingViewModel,
    private val ruleId: Int?,
    private val mode: PendingAction,
    private val credential: Credential,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        if (mode != PendingAction.CANCEL || ruleId == null) return
        vm._state.update { it.copy(actionError = null) }
        when (val auth = vm.stepUpAuth.authenticate("cancel:rule:$ruleId", credential)) {
            is AuthResult.Token -> try {
                val state = vm.uiState.value
                val request = buildCancelRequest(
                    ruleId, auth.token, vm.repository.registerDevice(), state.cooldown, state.challenge, System.currentTimeMillis(),
                )
                when (val outcome = vm.repository.cancelSelfBlocking(request)) {
                    CancelOutcome.Success -> vm._state.update { it.copy(pendingAction = null) }
                    is CancelOutcome.Challenge -> vm._state.update { it.copy(pendingAction = null, challenge = outcome.challenge) }
                }
                vm.reload()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                vm._state.update { it.copy(actionError = ErrorMapper.userMessage(vm.context, e)) }
            }
            AuthResult.Cancelled -> Unit
            is RefusedReason -> vm._state.update { it.copy(actionError = auth.message) }
        }
    }
}
