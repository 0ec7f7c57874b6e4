package app.focus

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** A step-up check asked for one rule ([targetId]): its token once passed, or the refusal to show. */
data class RuleCredentialState(
    val targetId: Int? = null,
    val busy: Boolean = false,
    val token: String? = null,
    val error: String? = null,
)

/** Holds a rule's step-up check; [CredentialSubmitJob] runs it with the typed credential. */
internal class RuleCredentialViewModel(val unlockManager: UnlockManager) : ViewModel() {
    val uiState = MutableStateFlow(RuleCredentialState())
}

/** Runs the step-up check for rule [targetId] with [credential] and records the outcome. */
internal class CredentialSubmitJob(
    private val vm: RuleCredentialViewModel,
    private val targetId: Int,
    private val credential: Credential,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : LaunchedJob() {
    override suspend fun run() {
        vm.uiState.update { it.copy(busy = true, error = null) }
        when (val auth = vm.unlockManager.authenticate("rule:$targetId", credential)) {
            is AuthResult.Token -> vm.uiState.update { it.copy(busy = false, token = auth.token) }
            AuthResult.Cancelled -> vm.uiState.update { it.copy(busy = false) }
            is RefusedReason -> vm.uiState.update { it.copy(busy = false, error = auth.message) }
        }
    }
}
