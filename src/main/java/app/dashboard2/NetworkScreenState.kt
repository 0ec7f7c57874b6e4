/*
 * Holds one snapshot of the network screen: events, loading flags, no-device flag, error and
 * clock.
 */
package app.dashboard2

data class NetworkScreenState(
    val events: List<BackendMonitor.BackendNetworkEvent>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val noDevice: Boolean,
    val error: String?,
    val clock: NamedZone?,
)
