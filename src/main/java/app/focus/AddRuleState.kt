/*
 * Saving progress, success flag and optional error message for adding a rule.
 */
package app.focus

data class AddRuleState(
    val isSaving: Boolean = false,
    val success: Boolean = false,
    val error: String? = null,
)
