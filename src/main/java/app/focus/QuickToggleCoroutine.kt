/*
 * Toggles one rule on the server and then flips only that rule's enabled flag locally. Failures
 * set actionError, with HTTP 409 mapped to its own message, and cancellation is rethrown.
 */
package app.focus

import com.welleren.R
import app.biometric.ui.RuleRequests
import app.errors.ErrorMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun StatsViewModel.quickToggleCoroutine(ruleId: Int, enabled: Boolean) {
    try {
        val token = selfBlocking.currentToken()
        val rulesBody = RuleRequests.toggle(ruleId, enabled)
        ruleApi.quickToggle(token, rulesBody)
        // Local state changes only after the server call succeeds, so a failed toggle leaves the
        // rule unchanged.
        mutableState.update { state ->
            state.copy(rules = state.rules.map { if (it.id == ruleId) it.copy(enabled = enabled) else it })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        mutableState.update {
            // HTTP 409 gets its own message
            it.copy(actionError = ErrorMapper.describe(context!!, e, mapOf(409 to R.string.rule_toggle_conflict)))
        }
    }
}
