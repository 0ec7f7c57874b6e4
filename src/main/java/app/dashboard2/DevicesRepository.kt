package app.dashboard2

import android.content.Context
import app.ralrelia.AuthRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.model.Device
import kotlinx.coroutines.flow.MutableStateFlow

/** The account's children's devices as LoadDevicesContinuation loads them. */
class DevicesRepository(val api: DeviceApi, val session: AuthRepository, val context: Context) {
    val state = MutableStateFlow(DevicesState())
}

data class DevicesState(val devices: List<Device> = emptyList(), val isLoading: Boolean = false, val error: String? = null) {
    companion object {
        /**
         * The compiled copy LoadDevicesContinuation calls: a non-null device list replaces the
         * current one; the loading flag and the error are always set. The unnamed slots and the
         * mask carry nothing this state holds.
         */
        @Suppress("UNCHECKED_CAST")
        fun copyDefault(s: DevicesState, a: Any?, b: Any?, c: Any?, devices: List<*>?, e: Any?, f: Any?, isLoading: Boolean, error: String?, mask: Int) =
            s.copy(devices = (devices as List<Device>?) ?: s.devices, isLoading = isLoading, error = error)
    }
}
