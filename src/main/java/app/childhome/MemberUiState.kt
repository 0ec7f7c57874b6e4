package app.childhome

import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto

/**
 * State of the member screen: the signed-in member's id, the groups loaded for it, and the
 * refresh and avatar-generation flags.
 */
data class MemberUiState(
    val currentId: Int?,
    val groups: List<TeamDto>?,
    val revision: Int,
    val avatarData: String?,
    val memberRefreshing: Boolean,
    val aiGenerating: Boolean,
    val aiError: String?,
    /** The family's members, each shown by name. */
    val members: List<OrgMember> = emptyList(),
)
