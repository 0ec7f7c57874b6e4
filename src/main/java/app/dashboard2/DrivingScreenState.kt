/*
 * Immutable value holding what a driving screen shows, including load and error status.
 */
package app.dashboard2

data class DrivingScreenState(
    val events: List<DrivingEvent>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val noDevice: Boolean,
    val error: String?,
    val deviceId: Int?,
    val clock: NamedZone?,
)
