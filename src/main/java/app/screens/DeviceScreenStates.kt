package app.screens

// States of the device screen's small parts (app.device.ui.DeviceScreenContent), with the fields it reads.

/** A detail line's value, shown through a formatted string. */
data class DetailUiState(val displayValue: String)

/** A badge's count; null while it is unknown. */
data class CounterUiState(val count: Int?)

/** Whether a feature is switched on. */
data class ToggleUiState(val enabled: Boolean)

/** A device's profile card: the child's profile and the device, either may be missing. */
data class DeviceProfileState(val profile: com.welleren.data.api.FamilyChildDto?, val device: com.welleren.data.model.Device?)
