package app.dashboard2

/** A device's name and model line for its info card. No line tells its fields: written plainly. */
data class DeviceInfoState(val name: String, val model: String? = null)
