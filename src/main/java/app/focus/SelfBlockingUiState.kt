package app.focus

import com.welleren.data.model.CancelChallenge
import com.welleren.data.model.SelfBlockingStatus

data class SelfBlockingUiState(
    val isLoading: Boolean = false,
    val status: SelfBlockingStatus? = null,
    val error: String? = null,
    val successMessage: String? = null,
    val pendingCancel: CancelChallenge? = null,
    val challenge: CancelChallenge? = null,
    val cooldown: Long? = null,
    val ruleEnd: Long? = null,
    val unlocked: Boolean = false,
    val pendingAction: PendingAction? = null,
    val actionMessage: String? = null,
    val actionError: String? = null,
    val remainingMs: Long? = null,
    val ruleName: String? = null,
)

/** The confirmation dialog open on the self-blocking screen. */
enum class PendingAction { CANCEL }

/** What an activation asks for. */
data class RalreLiaParams(val minutes: Int, val rules: List<String>, val reason: String?)
