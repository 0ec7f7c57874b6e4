package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/** Hands the pending id to [onRefresh], then clears the loading flag. */
internal suspend fun CoroutineScope.statusRefreshCoroutine(
    state: androidx.compose.runtime.MutableState<Any?>,
    onRefresh: u0.q3,
    owner: StatusOwner,
) {
    val deviceId = (state.value as StatusUiState).deviceId
    // With no device id nothing runs and loading is left as it was.
    if (deviceId != null) {
        u0.q3.b(onRefresh, deviceId)
        val _state = owner.stateFlow
        val current = _state.value
        _state.value = current.copy(loading = false)
    }
}
