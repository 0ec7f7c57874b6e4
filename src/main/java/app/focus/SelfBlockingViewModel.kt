package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.model.HardModeConfig
import com.welleren.service.RuleCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The self-blocking screen: the current status from [repository], the cancel cooldown of its rule
 * and the step-up check through [stepUpAuth].
 */
class SelfBlockingViewModel internal constructor(
    internal val repository: SelfBlockingRepository,
    internal val stepUpAuth: UnlockManager,
    internal val context: Context,
) : ViewModel() {
    internal val _state = MutableStateFlow(SelfBlockingUiState())
    val uiState: StateFlow<SelfBlockingUiState> = _state

    /** Cancel challenges held back by a cooldown, per rule. */
    internal val cooldownStore = CancelChallengeStore(context)

    /** Called back once the open dialog is confirmed; dropped when the dialog is dismissed. */
    internal var listener: (() -> Unit)? = null

    fun reload() {
        viewModelScope.launch { loadStatusCoroutine() }
    }

    /** Milliseconds until the stored cancel challenge of [ruleId] may be sent again; null without one. */
    internal fun lookupCooldown(ruleId: Int?): Long? {
        val availableAt = cooldownStore.challengeFor(ruleId)?.available_at ?: return null
        val at = HardModeConfig.parseIsoMillis(availableAt) ?: return null
        return (at - System.currentTimeMillis()).coerceAtLeast(0L)
    }

    companion object {
        /** Milliseconds left until the cached rule [ruleId] ends; null when the rule or its end is unknown. */
        fun remainingFor(ruleId: Int?): Long? {
            val end = ruleId?.let(RuleCache::getRuleEnd) ?: return null
            return (end - System.currentTimeMillis()).coerceAtLeast(0L)
        }
    }
}
