/*
 * Submits a cooling-off cancel request for one rule and writes the result into the onboarding UI
 * state. Step-up authentication runs first, and only a token leads on to device registration,
 * request building and the repository call. The request is built from the cached rule start, the
 * tracker's pending request and the current time. Success wipes the tracker prefs and resets the
 * UI state, a challenge stores its deadline as the rule's expiry, and a thrown error is mapped to
 * a message, with special handling for a 409.
 */
package app.focus

import app.errors.ErrorMapper
import com.welleren.R
import com.welleren.data.model.HardModeConfig
import com.welleren.service.RuleCache
import app.ralrelia.CancelOutcome
import kotlinx.coroutines.flow.update
import retrofit2.HttpException
import java.util.Locale

/**
 * Builds and submits the cooling-off cancel request for one rule: step-up auth, payload assembly,
 * then translates the [CancelOutcome] into cooldown state or an error message.
 */
internal suspend fun sendCancelRequest(vm: OnboardingViewModel, ruleIndex: Int, rule: Credential) {
    // Clears any earlier error as loading starts, so an old message is not shown during auth.
    // Every branch below except success clears isLoading; success replaces the whole state
    // instead.
    vm._uiState.update { it.copy(isLoading = true, error = null) }
    // The action string carries the rule index, so each authentication is tied to this one rule.
    when (val auth = vm.stepUp.authenticate("cancel:rule:$ruleIndex", rule)) {
        is AuthResult.Token -> {
            try {
                val reg = vm.repository.registerDevice()
                val request = buildCancelRequest(
                    ruleIndex, auth.token, reg, RuleCache.getRuleStart(ruleIndex), vm.tracker.pendingRequestFor(ruleIndex),
                    System.currentTimeMillis(),
                )
                when (val outcome = vm.repository.cancelSelfBlocking(request)) {
                    CancelOutcome.Success -> {
                        // Clears every entry in the tracker prefs, unlike the expired-request
                        // path, which removes only this rule's key.
                        vm.tracker.prefs
                            .edit().clear().apply()
                        vm._uiState.value = OnboardingUiState()
                        vm._syncDone.value = true
                    }
                    is CancelOutcome.Challenge -> {
                        vm.tracker.saveChallenge(ruleIndex, outcome.challenge)
                        // If available_at does not parse, parseIsoMillis returns null, let is
                        // skipped, and the rule's expiry stays unchanged.
                        HardModeConfig.parseIsoMillis(outcome.challenge.available_at)
                            ?.let { RuleCache.updateRuleExpiry(ruleIndex, it) }
                        vm._uiState.update { it.copy(isLoading = false, error = vm.context.getString(R.string.self_blocking_cooldown_active)) }
                    }
                }
            } catch (e: Exception) {
                // The body of a 409 is matched by substring: an expired cancel request clears this rule's
                // stored request and its expiry, and the body picks the message shown for the 409.
                val body = (e as? HttpException)?.takeIf { it.code() == 409 }?.response()?.errorBody()?.string() ?: ""
                if (body.contains("cancel_request_expired")) {
                    vm.tracker.prefs
                        .edit().remove(ruleIndex.toString()).apply()
                    RuleCache.setRuleExpiry(ruleIndex, null)
                }
                // A non-HTTP error or a non-409 status leaves the body empty, so the message falls
                // through to error_generic. The 409 mapping is then not used for those errors
                // anyway.
                val lowerBody = body.lowercase(Locale.ROOT)
                // The first match wins. For example, a body holding both "cancel_request_expired"
                // and "Cooldown" gets the expired message.
                val messageRes = when {
                    lowerBody.contains("cancel_request_expired") -> R.string.self_blocking_cancel_request_expired
                    lowerBody.contains("cooldown") -> R.string.self_blocking_cooldown_active
                    lowerBody.contains("commitment") -> R.string.self_blocking_cancel_not_available
                    else -> R.string.error_generic
                }
                vm._uiState.update { it.copy(isLoading = false, error = ErrorMapper.userMessage(vm.context, e, mapOf(409 to messageRes))) }
            }
        }
        // A cancelled authentication only stops loading and sets no error.
        AuthResult.Cancelled -> vm._uiState.update { it.copy(isLoading = false) }
        is RefusedReason -> vm._uiState.update { it.copy(isLoading = false, error = auth.message) }
    }
}
