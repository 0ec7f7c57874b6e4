package app.dashboard2

import com.welleren.data.model.Device

/** The devices of the activity page and the one chosen (null: the default one). */
data class ActivityUiState(
    val devices: List<Device> = emptyList(),
    val selection: Device? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
