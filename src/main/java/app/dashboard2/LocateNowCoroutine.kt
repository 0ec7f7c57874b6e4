/*
 * Asks the server to locate a device now, setting isLocating while the request runs and clearing
 * it on every outcome.
 */
package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper
import app.network.ApiException

suspend fun locateNow(host: GeofenceViewModel, deviceId: Int) {
    val appContext = host.context
    host.uiState.value = host.uiState.value.copy(isLocating = true)
    try {
        val response = host.deviceApi.locateNow(host.authRepository.accessToken(), deviceId)
        // Success text goes to message (not error): one if delivered, another if queued.
        host.uiState.value = host.uiState.value.copy(
            isLocating = false,
            error = null,
            message = appContext.getString(if (response.delivered) R.string.geofence_locate_ok else R.string.geofence_locate_queued),
        )
    } catch (e: ApiException) {
        // A 429 code gets a dedicated rate-limit message, while other API errors are mapped
        // generically; any earlier success message is cleared.
        host.uiState.value = host.uiState.value.copy(
            isLocating = false,
            message = null,
            error = if (e.code == 429) appContext.getString(R.string.geofence_locate_rate_limited)
                    else ErrorMapper.messageFor(appContext, e),
        )
    } catch (e: Exception) {
        // Other exceptions only set the mapped error and leave any previous message in place.
        host.uiState.value = host.uiState.value.copy(isLocating = false, error = ErrorMapper.messageFor(appContext, e))
    }
}
