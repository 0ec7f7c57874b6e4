/*
 * Loads driving events for the currently selected device into the view model's UI state, switching
 * to a no-device state when none is selected. Each raw map becomes a DrivingEvent with defaults
 * for missing or mistyped fields, and any exception clears the loading flags and sets a mapped
 * error.
 */
package app.dashboard2

import app.errors.ErrorMapper

import app.calllog.DeviceTimeUtils

suspend fun loadEvents(showLoading: Boolean, viewModel: DrivingViewModel) = viewModel.apply {
    if (showLoading) uiState.value = uiState.value.copy(isRefreshing = true, error = null)
    try {
        val token = authRepository.accessToken()
        val id = deviceSelection.currentDeviceId()
        // With no device selected, return@apply ends the load before any events request is made.
        if (id == null) {
            uiState.value = uiState.value.copy(isLoading = false, isRefreshing = false, noDevice = true, error = null)
            return@apply
        }
        val device = deviceSelection.deviceById(id)
        uiState.value = uiState.value.copy(noDevice = false, deviceId = id, clock = DeviceTimeUtils.toNamedZone(device))
        val raw = drivingApi.getEvents(token, id)
        val events = raw.map { m -> DrivingEvent(
            id = (m["id"] as? Number)?.toInt() ?: 0,
            speedKmh = (m["speed_kmh"] as? Number)?.toDouble() ?: 0.0,
            deviceLocked = m["device_locked"] as? Boolean ?: true,
            startedAt = m["started_at"] as? String ?: "",
            endedAt = m["ended_at"] as? String,
        ) }
        uiState.value = uiState.value.copy(events = events, isLoading = false, isRefreshing = false, error = null)
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(isLoading = false, isRefreshing = false, error = ErrorMapper.messageFor(context, e))
    }
}
