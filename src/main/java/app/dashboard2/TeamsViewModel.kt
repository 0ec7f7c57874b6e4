/*
 * Holds the teams screen state and exposes it read-only. The backing flow is internal so that
 * package code such as LoadTeamsAndMembers can write it. Loading runs in viewModelScope.
 * Selection, error dismissal and form reset update the current state at once.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.TeamsApi
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Teams screen view-model: team list loading, selection and error display.
class TeamsViewModel constructor(
    internal val authRepository: AuthRepository,
    internal val teamsApi: TeamsApi,
    internal val organizationsApi: OrganizationsApi,
    @ApplicationContext internal val context: Context,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(
        TeamsUiState(null, null, true, false, null, false, "", null, false, null)
    )
    val uiState: StateFlow<TeamsUiState> = _uiState

    fun loadTeams(showLoading: Boolean) {
        // The flag is inverted before it is passed on, so loadTeams(true) gives false to
        // LoadTeamsAndMembers.
        viewModelScope.launch { LoadTeamsAndMembers(this@TeamsViewModel, !showLoading).invoke(this) }
    }

    fun selectTeam(teamId: Int?) {
        // A null teamId stores no selection.
        _uiState.value = _uiState.value.copy(selectedTeamId = teamId)
    }

    fun clearError() {
        // Dismissal is ignored while busy, so the error stays shown until the running operation
        // ends.
        if (_uiState.value.busy) return
        _uiState.value = _uiState.value.copy(showError = false)
    }

    /** Opens the new-team form empty: no name typed, no earlier form error. */
    fun openForm() {
        _uiState.value = _uiState.value.copy(formName = "", formError = null)
    }

}
