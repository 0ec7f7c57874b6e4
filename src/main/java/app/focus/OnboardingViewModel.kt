package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard2.SettingsStore
import app.ralrelia.SelfBlockingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The step-up of a self-blocking cancel: the rule waiting for it, and the cancel once confirmed. */
class OnboardingViewModel internal constructor(
    internal val repository: SelfBlockingRepository,
    internal val stepUp: UnlockManager,
    internal val context: Context,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(OnboardingUiState())
    val uiState: StateFlow<OnboardingUiState> = _uiState

    /** True while a confirmed cancel is in flight. */
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy

    internal val notifier = SettingsStore(context, 1)

    /** The cancel challenges a cooling-off holds back, per rule. */
    internal val tracker = CancelChallengeStore(context)

    /** Set once a cancel went through. */
    internal val _syncDone = MutableStateFlow(false)

    /** [ruleId] waits for the step-up (none when null). */
    fun handleRequest(ruleId: Int?) = _uiState.update { it.copy(step = ruleId, error = null) }

    /** Sends the waiting rule's cancel with [password] as the step-up. */
    fun confirm(password: String) {
        val ruleId = _uiState.value.step ?: return
        viewModelScope.launch {
            _busy.value = true
            try {
                sendCancelRequest(this@OnboardingViewModel, ruleId, Password(password))
            } finally {
                _busy.value = false
            }
            if (_syncDone.value) SelfStepUpSignals.pending.value = null
        }
    }

    fun dismiss() {
        SelfStepUpSignals.pending.value = null
        _uiState.update { it.copy(step = null, error = null) }
    }
}

/** The rule whose cancel waits for the step-up dialog. */
object SelfStepUpSignals {
    val pending = MutableStateFlow<Int?>(null)
}
