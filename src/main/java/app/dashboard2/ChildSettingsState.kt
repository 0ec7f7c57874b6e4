package app.dashboard2

import com.welleren.data.model.Device

/** ButtonItemRenderer's state: the selected device's load and the monitoring summary's fields. */
data class ChildSettingsState(
    val isLoading: Boolean = false,
    val selectedDevice: Device? = null,
    val error: String? = null,
    val warning: String? = null,
    val message: String? = null,
    val status: String? = null,
)
