package push

import android.content.SharedPreferences

/**
 * Keeps the device's push token, which the device sync (FcmTokenRoutine, FcmDeviceSync) sends to
 * the server with the device record.
 */
class FcmTokenRegistrar(private val prefs: SharedPreferences) {

    fun registerToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun token(): String? = prefs.getString(KEY_TOKEN, null)

    companion object {
        const val KEY_TOKEN = "fcm_token"
    }
}
