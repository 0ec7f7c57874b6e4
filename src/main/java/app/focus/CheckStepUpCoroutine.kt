/*
 * Publishes the current unlock flag first, then replaces it with the PIN verification result.
 */
package app.focus

import kotlinx.coroutines.flow.update

internal suspend fun SelfBlockingViewModel.checkStepUpCoroutine() {
        _state.update { it.copy(unlocked = stepUpAuth.unlocked) }
        val ok = stepUpAuth.verifyPin()
        _state.update { it.copy(unlocked = ok) }
}
