package app.ralrelia

import android.os.Build
import com.welleren.data.api.SelfDeviceApi
import com.welleren.data.model.SelfDeviceRegistration

/** This phone as a device of the signed-in account. */
class DeviceRepository(private val api: SelfDeviceApi, private val authRepository: AuthRepository) {

    /** Registers this phone and stores its device id under "device_id_int"; the failure as a Result. */
    suspend fun registerSelfDevice(): Result<SelfDeviceRegistration> = runCatching {
        val response = api.registerSelf(
            authRepository.requireAccessToken(),
            mapOf("device_name" to "${Build.MANUFACTURER} ${Build.MODEL}", "device_type" to "android"),
        )
        authRepository.prefs.edit().putInt(KEY_DEVICE_ID, response.device_id).apply()
        response
    }

    companion object {
        const val KEY_DEVICE_ID = "device_id_int"
    }
}
