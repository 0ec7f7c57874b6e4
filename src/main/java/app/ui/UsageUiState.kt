package app.ui

import app.dashboard2.PermissionSet

/** The usage page's cards: loading flags, data usage and battery (null: not loaded), and the account's permissions. */
data class UsageUiState(
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val dataUsage: Any? = null,
    val battery: Any? = null,
    val permissions: PermissionSet = PermissionSet(null),
)
