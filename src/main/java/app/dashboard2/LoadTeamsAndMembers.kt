/*
 * Drives TeamsViewModel._uiState through one load. It sets a loading or refreshing flag, fetches
 * teams, then tries to fetch members, and writes everything in a single copy. Only a teams failure
 * produces errorMessage.
 */
package app.dashboard2

import app.errors.ErrorMapper
import app.ralrelia.NoOrganizationException

import com.welleren.data.api.parseOrgMember
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the family's teams and the organization's members into [TeamsViewModel.uiState].
 * A failure while loading members leaves them null instead of failing the whole load.
 */
class LoadTeamsAndMembers(
    private val viewModel: TeamsViewModel,
    private val isRefresh: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A refresh sets isRefreshing and a first load sets isLoading. errorMessage is cleared
            // either way.
            _uiState.value = if (isRefresh) {
                _uiState.value.copy(isRefreshing = true, errorMessage = null)
            } else {
                _uiState.value.copy(isLoading = true, errorMessage = null)
            }
            try {
                val fid = authRepository.token()
                val teams = teamsApi.getTeams(fid)
                // A missing organization id throws NoOrganizationException inside runCatching, so
                // it ends as orgMembers = null rather than an error.
                val members = runCatching {
                    val orgId = authRepository.getOrganizationId()
                        ?: throw NoOrganizationException()
                    organizationsApi.getMembers(fid, orgId)
                        .mapNotNull { parseOrgMember(it) }
                }.getOrNull()
                _uiState.value = _uiState.value.copy(
                    teams = teams,
                    orgMembers = members,
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = null,
                )
            } catch (e: Exception) {
                // The teams and members from the last success stay on screen beside the message.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = ErrorMapper.toMessage(context, e),
                )
            }
        }
    }
}
