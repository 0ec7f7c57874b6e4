/*
 * Creates a rule with deviceId as its rule type. Each step replaces uiState with a fresh
 * AddRuleState that carries only that step's field.
 */
package app.focus

import app.errors.ErrorMapper

suspend fun SelfBlockingViewModel2.saveSettings(
    deviceId: String,
    config: Map<String, Any>,
) {
    uiState.value = AddRuleState(isSaving = true)
    try {
        selfBlocking.createRule(ruleType = deviceId, config = config)
        uiState.value = AddRuleState(success = true)
    } catch (e: Exception) {
        uiState.value = AddRuleState(error = ErrorMapper.toMessage(context, e))
    }
}
