package app.dashboard2

import com.welleren.data.model.Device

/** Which device the child screens fall back to when the selected one is not a child's. */
internal object DeviceFilterRule {

    /** The first monitored device that is not an admin device; null when there is none. */
    fun pickPrimary(devices: List<Device>): Device? =
        devices.firstOrNull { !it.is_admin_device && (it.user_type == null || it.user_type == "monitored") }
}
