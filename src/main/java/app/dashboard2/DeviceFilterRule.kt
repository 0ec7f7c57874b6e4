package app.dashboard2

import com.welleren.data.model.Device
import com.welleren.data.model.Rule

/** Which device the child screens fall back to when the selected one is not a child's. */
internal object DeviceFilterRule {

    /** The first monitored device that is not an admin device; null when there is none. */
    fun pickPrimary(devices: List<Device>): Device? =
        devices.firstOrNull { !it.is_admin_device && (it.user_type == null || it.user_type == "monitored") }

    /** Which rules reach [device] (LoadDevicesJob's deviceRules): see [DeviceRuleScope]. */
    fun toDeviceRules(device: Device): DeviceRuleScope = DeviceRuleScope(device.id, device.user_id)
}

/**
 * A device's place among the rules: a rule reaches it when the rule names the device, or names no
 * device and targets the device's user (the device page's rules, SyncTask, are filtered by it).
 */
data class DeviceRuleScope(val deviceId: Int, val userId: Int?) {
    fun applies(rule: Rule): Boolean =
        rule.device_id == deviceId || (rule.device_id == null && rule.target_user_id == userId)
}
