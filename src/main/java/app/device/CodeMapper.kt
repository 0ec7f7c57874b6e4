package app.device

import android.content.Context
import android.content.SharedPreferences
import app.hilt.HiltApp

/**
 * This phone's device id as the server numbered it, stored in the app prefs under "device_id_int"
 * (pairing, the credential rescue and the self-device registration write it). Each reader gets it
 * under the name it calls; null while none is stored.
 */
object CodeMapper {
    private const val KEY_DEVICE_ID = "device_id_int"

    fun deviceId(prefs: SharedPreferences): Int? =
        if (prefs.contains(KEY_DEVICE_ID)) prefs.getInt(KEY_DEVICE_ID, 0) else null

    fun deviceCode(prefs: SharedPreferences): Int? = deviceId(prefs)
    fun readId(prefs: SharedPreferences): Int? = deviceId(prefs)
    fun toDeviceId(prefs: SharedPreferences): Int? = deviceId(prefs)
    fun load(prefs: SharedPreferences): Int? = deviceId(prefs)

    /** The id in the application's prefs. */
    fun getCachedDeviceId(context: Context): Int? =
        deviceId((context.applicationContext as HiltApp).component.prefs.get())
}
