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
    val hasPin: Boolean = false,
    val pinEditing: Boolean = false,
    val currentPin: String = "",
    val confirmPin: String = "",
    val pinError: String? = null,
    val label: String? = null,
    val isUpdating: Boolean = false,
    val pinDialogVisible: Boolean = false,
)
