package app.dashboard2

import com.welleren.data.api.OrgMember

/** A device's name and user with the organization's members. */
data class DeviceGroupUiState(
    val name: String = "",
    val userName: String = "",
    val members: List<OrgMember> = emptyList(),
    val error: String? = null,
)
