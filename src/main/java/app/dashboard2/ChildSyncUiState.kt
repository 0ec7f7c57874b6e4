package app.dashboard2

/**
 * The state the subscription card and the device and PIN screens read: the subscription's
 * status and expiry (text from the server), placeholder and busy flags, the sync flags and the
 * PIN being entered.
 */
data class ChildSyncUiState(
    val status: String = "",
    val expiresAt: String = "",
    val isPlaceholder: Boolean = false,
    val isBusy: Boolean = false,
    val isLoading: Boolean = false,
    val isPending: Boolean = false,
    val isCompleted: Boolean = false,
    val newPin: String = "",
)
