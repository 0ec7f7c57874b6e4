package app.dashboard2

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the status panel (ScreenLambda's status card, StatusRefreshCoroutine): the device id
 * whose refresh is pending, and the loading and pull-to-refresh flags.
 */
data class StatusUiState(
    val deviceId: String? = null,
    val loading: Boolean = false,
    val isRefreshing: Boolean = false,
)

/** Holds the status panel's state; StatusRefreshCoroutine clears its loading flag. */
interface StatusOwner {
    val stateFlow: MutableStateFlow<StatusUiState>
}
