package app.focus

/**
 * Immutable snapshot of setup input, carried by the Create action.
 */
data class CommitmentDraft(
    val label: String?,
    val days: Int,
    val tier: String,
    val ruleIds: List<String>,
)

/** What the commitment setup asks for. */
sealed class SetupAction
