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
    private val owner: DeviceSettingsViewModel,
    private val rules: List<com.welleren.data.model.Rule>,
) {
    /**
     * Success leaves the state untouched. Any exception from the call or from orThrow puts the
     * given rules back and sets the error.
     */
    suspend operator fun invoke() {
        try {
            owner.ruleApi.deleteRule(owner.session.requireToken(), ruleId)
                .orThrow()
        } catch (e: Exception) {
            owner.state.value = owner.state.value.copy(
                rules = rules,
                errorMessage = ErrorMapper.message(owner.context, e),
            )
        }
    }
}
