package app.dashboard2

import com.welleren.data.api.OrgMember

/** The member list, the signed-in user's id, permissions and role. */
data class MembersUiState(
    val members: List<OrgMember> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val currentUserId: Int? = null,
    val permissions: PermissionSet = PermissionSet(null),
    val role: String? = null,
)
