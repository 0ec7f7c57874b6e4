package app.dashboard2

import com.welleren.data.api.OrgMember
import com.welleren.data.api.TeamDto

/**
 * The teams screen. [teams] and [orgMembers] stay null until loaded (null members: the
 * organization's members could not be loaded).
 */
data class TeamsUiState(
    val teams: List<TeamDto>?,
    val orgMembers: List<OrgMember>?,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val errorMessage: String?,
    val showError: Boolean,
    val formName: String,
    val selectedTeamId: Int?,
    val busy: Boolean,
    val formError: String?,
)
