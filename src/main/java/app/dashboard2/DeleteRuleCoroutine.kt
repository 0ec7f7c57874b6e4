package app.dashboard2

import com.welleren.data.api.orThrow
import app.errors.ErrorMapper

/**
 * Deletes a rule on the server.
 *
 * @param rules rules to put back into the state if the delete fails.
 */
internal class DeleteRuleCoroutine(
    private val ruleId: Int,
    private val owner: ChoresViewModel,
    private val rules: List<RuleDto>,
) {
    /**
     * Success leaves the state untouched. Any exception from the call or from orThrow puts the
     * given rules back and sets the error.
     */
    suspend operator fun invoke() {
        try {
            owner.ruleApi.deleteRule(owner.authRepository.requireToken(), ruleId)
                .orThrow()
        } catch (e: Exception) {
            owner.uiState.value = owner.uiState.value.copy(
                rules = rules,
                error = ErrorMapper.message(owner.context, e),
            )
        }
    }
}
