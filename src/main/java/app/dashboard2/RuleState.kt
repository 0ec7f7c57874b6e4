package app.dashboard2

/**
 * The parent's home state: the signed-in user's id, a rule's description and whether it is
 * enabled. Java callers read the fields directly.
 */
data class RuleState(
    @JvmField val userId: Int?,
    @JvmField val description: String?,
    @JvmField val enabled: Boolean,
    @JvmField val error: String?,
    @JvmField val isLoading: Boolean,
    @JvmField val message: String?,
)
