/*
 * Snapshot of the notifications screen: pending installs plus loading, refresh, paging and error
 * state.
 */
package app.dashboard2

data class NotificationsScreenState(
    val entries: List<PendingInstall>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val noDevice: Boolean,
    val error: String?,
    val total: Int,
    val loadingMore: Boolean,
    val clock: NamedZone?,
)
