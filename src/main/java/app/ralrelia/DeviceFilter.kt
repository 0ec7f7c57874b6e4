package app.ralrelia

import com.welleren.data.api.DeviceApi
import com.welleren.data.model.Device

/**
 * The device the parent screens show: the selected device id, kept in the app prefs under
 * "selected_device_id" so every screen and a restart see the same one, and its lookup.
 */
class DeviceFilter(private val deviceApi: DeviceApi, private val authRepository: AuthRepository) {

    private val prefs get() = authRepository.prefs

    /** The selected device id; null while none is selected. */
    fun selectedId(): Int? = if (prefs.contains(KEY_SELECTED)) prefs.getInt(KEY_SELECTED, 0) else null
    fun current(): Int? = selectedId()
    fun currentDeviceId(): Int? = selectedId()
    fun selectedDeviceId(): Int? = selectedId()
    fun selectDeviceId(): Int? = selectedId()
    fun selectDevice(): Int? = selectedId()
    fun load(): Int? = selectedId()

    /** The selected device id, 0 while none is selected. */
    fun currentId(): Int = prefs.getInt(KEY_SELECTED, 0)

    fun select(deviceId: Int) {
        prefs.edit().putInt(KEY_SELECTED, deviceId).apply()
    }

    fun saveSelectedDevice(deviceId: Int) = select(deviceId)

    /** The device with [deviceId], fetched from the server with the stored token. */
    suspend fun getDevice(deviceId: Int): Device = deviceApi.getDevice(authRepository.token(), deviceId)
    suspend fun deviceById(deviceId: Int): Device = getDevice(deviceId)
    suspend fun fetchDevice(deviceId: Int): Device = getDevice(deviceId)

    companion object {
        const val KEY_SELECTED = "selected_device_id"
    }
}
