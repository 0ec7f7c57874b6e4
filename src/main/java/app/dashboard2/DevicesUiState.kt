package app.dashboard2

import com.welleren.data.api.ServiceDto
import com.welleren.data.model.Device
import com.welleren.data.model.Rule

/**
 * State of the devices page (ScheduleController.uiState), as LoadDevicesJob fills it: the rules
 * without the self ones, the devices, member names by user id, member accent colours by member id,
 * category display names by category name and the service catalog (null when it failed to load).
 * [pendingMessage] is the message TokenRevokeCoroutine shows once and clears.
 */
data class DevicesUiState(
    val rules: List<Rule> = emptyList(),
    val devices: List<Device> = emptyList(),
    /** Each device's place among the rules, by device id. */
    val deviceRules: Map<Int, DeviceRuleScope> = emptyMap(),
    val usernames: Map<Int, String> = emptyMap(),
    val secondaryColors: Map<Int, String?> = emptyMap(),
    val isAdmin: Boolean = false,
    val catalogCategories: Map<String, String> = emptyMap(),
    val catalogServices: List<ServiceDto>? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val pendingMessage: String? = null,
)
