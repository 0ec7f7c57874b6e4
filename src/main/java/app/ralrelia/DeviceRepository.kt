package app.ralrelia

import android.os.Build
import com.welleren.data.api.SelfDeviceApi
import com.welleren.data.model.PushRegisterBody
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

    /** Sends the push token kept by push.FcmTokenRegistrar to the server; nothing while signed out or without a token. */
    suspend fun sync() {
        val token = authRepository.prefs.getString(push.FcmTokenRegistrar.KEY_TOKEN, null) ?: return
        if (!authRepository.isAuthenticated()) return
        api.registerPushToken(authRepository.requireAccessToken(), PushRegisterBody(token, device_info = "${Build.MANUFACTURER} ${Build.MODEL}"))
    }

    companion object {
        const val KEY_DEVICE_ID = "device_id_int"
    }
}
