package app.ralrelia

import com.welleren.data.api.DeviceApi
import retrofit2.HttpException

/**
 * Checks that the device id this phone stored still exists on the server; a device the server no
 * longer knows (404) is forgotten, so the next self-blocking call registers the phone again.
 */
class SelfDeviceHealer(private val deviceApi: DeviceApi, private val authRepository: AuthRepository) {

    suspend fun heal() {
        val prefs = authRepository.prefs
        if (!prefs.contains(DeviceRepository.KEY_DEVICE_ID)) return
        val token = authRepository.getAccessToken() ?: return
        try {
            deviceApi.getDevice(token, prefs.getInt(DeviceRepository.KEY_DEVICE_ID, 0))
        } catch (e: HttpException) {
            if (e.code() == 404) prefs.edit().remove(DeviceRepository.KEY_DEVICE_ID).apply() else throw e
        }
    }
}
