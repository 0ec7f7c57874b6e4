/*
 * Fetches the first page of notifications for the selected device and stores the entries, the
 * total count and the device's clock zone in the host's state flow. A missing device sets noDevice
 * and skips the request; any exception clears the loading flags and sets a mapped error.
 */
package app.dashboard2

import app.errors.ErrorMapper

import app.biometric.ui.NotificationMapper
import app.calllog.DeviceTimeUtils

suspend fun loadNotifications(showLoading: Boolean, host: NotificationsViewModel) {
    if (showLoading) {
        host.stateFlow.value = host.stateFlow.value.copy(isRefreshing = true, error = null)
    }
    try {
        val token = host.authRepository.accessToken()
        val id = host.deviceFilter.currentDeviceId()
        host.lastCount = id
        if (id == null) {
            host.stateFlow.value = host.stateFlow.value.copy(isLoading = false, isRefreshing = false, noDevice = true, error = null)
            return
        }
        val clock = DeviceTimeUtils.toNamedZone(host.deviceFilter.deviceById(id))
        host.stateFlow.value = host.stateFlow.value.copy(noDevice = false, clock = clock)
        val res = host.notificationsApi.getNotifications(token, id, 50, 0)
        val entries = NotificationMapper.toNotifications(res)
        // When the response has no numeric total, the number of mapped entries is used instead;
        // for example, 12 entries give a total of 12.
        val total = (res["total"] as? Number)?.toInt() ?: entries.size
        host.stateFlow.value = host.stateFlow.value.copy(
            isLoading = false, isRefreshing = false, error = null, entries = entries, total = total,
        )
    } catch (e: Exception) {
        host.stateFlow.value = host.stateFlow.value.copy(
            isLoading = false, isRefreshing = false,
            error = ErrorMapper.messageFor(host.context, e),
        )
    }
}
