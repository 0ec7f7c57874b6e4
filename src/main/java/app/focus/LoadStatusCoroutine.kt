/*
 * Fetches the self-blocking status and merges it into state together with the rule's challenge,
 * cooldown and end time. Any exception clears loading and sets a user-facing error message.
 */
package app.focus

import app.errors.ErrorMapper
import com.welleren.service.RuleCache
import kotlinx.coroutines.flow.update

internal suspend fun SelfBlockingViewModel.loadStatusCoroutine() {
        // The spinner shows only when there is no status yet. A refresh keeps the old status on
        // screen, and the previous error is cleared either way.
        _state.update { it.copy(isLoading = it.status == null, error = null) }
        try {
            val status = repository.fetchStatus()
            _state.update {
                it.copy(
                    isLoading = false,
                    status = status,
                    challenge = cooldownStore.challengeFor(status.rule_id),
                    cooldown = lookupCooldown(status.rule_id),
                    ruleEnd = status.rule_id?.let(RuleCache::getRuleEnd)
                )
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, error = ErrorMapper.userMessage(context, e)) }
        }
}
