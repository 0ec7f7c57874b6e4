/*
 * Reloads commitments and rules at the same time and keeps only the rules that lockableSelfLimits
 * accepts at the current time. It turns those rules into display items, then stores them with the
 * commitments and clears loading.
 */
package app.focus

import app.calllog.RuleDescriptions
import com.welleren.data.model.lockableSelfLimits
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

internal suspend fun CoroutineScope.refreshState(holder: SelfControlViewModel) {
    val families = async { holder.repository.fetchCommitments() }
    val fetchRules = async { holder.selfControlApi.getRules(holder.repository.currentToken()) }
    // One timestamp both filters the rules and builds their items, so both steps use the same
    // instant.
    val now = System.currentTimeMillis()
    val rules = fetchRules.await().lockableSelfLimits(now)
        .map { RuleDescriptions.buildRuleItem(holder.context, it, now) }

    holder.state.update { current ->
        current.copy(isLoading = false, families = families.await(), rules = rules)
    }
}
