package app.dashboard2

import app.calllog.DeviceTimeUtils
import app.errors.ErrorMapper

class EventLoader(val showLoading: Boolean, val repository: SleepViewModel) {
    suspend fun load() {
        // When showLoading is false, the earlier error stays in state until this load finishes.
        if (showLoading) repository.state.value = repository.state.value.copy(isLoading = true, error = null)
        try {
            val token = repository.authRepository.getAccessToken()
            val deviceId = repository.deviceSelection.selectDeviceId()
            // With no selected device, the load stops before any event request. It sets noDevice
            // and shows no error.
            if (deviceId == null) {
                repository.state.value = repository.state.value.copy(
                    isRefreshing = false,
                    noDevice = true,
                    isLoading = false,
                    error = null
                ); return
            }
            // The state is read before the device request and written back once it returns.
            val current = repository.state.value
            val device = repository.deviceSelection.fetchDevice(deviceId)
            repository.state.value = current.copy(
                noDevice = false,
                deviceZone = DeviceTimeUtils.deviceZone(
                    device
                )
            )
            val response = repository.sleepApi.getEvents(token, deviceId)
            @Suppress("UNCHECKED_CAST") val rawEvents =
                response["events"] as? List<Map<String, Any>> ?: emptyList()
            // Missing fields fall back to defaults: id becomes 0, detectedAt becomes empty and
            // isRead becomes true.
            val events = rawEvents.map { m ->
                SleepEvent(
                    id = (m["id"] as? Number)?.toInt() ?: 0,
                    detectedAt = m["detected_at"] as? String ?: "",
                    image = null as String?,
                    duration = null as String?,
                    isRead = m["is_read"] as? Boolean ?: true
                )
            }
            // When the response has no numeric "total", total falls back to the number of parsed
            // events.
            repository.state.value = repository.state.value.copy(
                events = events,
                total = (response["total"] as? Number)?.toInt() ?: events.size,
                isRefreshing = false,
                isLoading = false,
                error = null
            )
        } catch (e: Exception) {
            // Any failure, including the token or device lookup, clears both the refreshing and
            // loading flags.
            repository.state.value =
                repository.state.value.copy(isRefreshing = false, isLoading = false, error = ErrorMapper.toMessage(repository.context, e))
        }
    }
}
