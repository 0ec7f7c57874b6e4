package app.childhome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.FamilyRepository
import app.ralrelia.OrganizationRepository
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Member roster state for the family screen.
 */
class MemberViewModel(
    authRepository: AuthRepository,
    private val members: FamilyRepository,
    internal val photos: OrganizationRepository,
    internal val webSocketManager: DeviceWebSocketClient,
) : ViewModel() {

    /** Seeded with the current user's id; everything else starts empty. */
    internal val _state = MutableStateFlow(
        MemberUiState(authRepository.currentUserId(), null, 0, null, false, false, null),
    )
    val state: StateFlow<MemberUiState> = _state

    init {
        viewModelScope.launch { loadMember() }
    }

    /** Loads the member's groups and the family's members again (a member's appearance changed). */
    suspend fun loadMember() {
        // Best-effort load; a failure leaves the seeded state in place.
        val groups = runCatching { photos.listGroups() }.getOrNull()
        val family = runCatching { photos.listMembers() }.getOrNull()
        _state.update { s -> s.copy(groups = groups ?: s.groups, members = family ?: s.members, avatarData = s.avatarData ?: family?.firstOrNull { it.id == s.currentId }?.avatar) }
    }

    /** Shows member [id] and its avatar. */
    fun select(id: Int) {
        _state.update { s -> s.copy(currentId = id, avatarData = s.members.firstOrNull { it.id == id }?.avatar, aiError = null) }
    }

    /** Has the server make the shown member's avatar (MemberAppearanceUpdater), then loads the members again. */
    fun makeAvatar() {
        val id = _state.value.currentId ?: return
        viewModelScope.launch {
            MemberAppearanceUpdater(this@MemberViewModel) { photos.generateAvatar(id) }.run(this)
            loadMember()
        }
    }

    /**
     * Refreshes the member data unless a refresh is already running, then
     * reports whether it succeeded.
     */
    fun reload(onResult: ((Boolean) -> Unit)?) {
        // A call made while a refresh is running returns at once, and its onResult is never
        // invoked.
        if (_state.value.memberRefreshing) return
        viewModelScope.launch {
            _state.update { it.copy(memberRefreshing = true) }
            // Any exception from inbox counts as a failure, and the returned value itself is
            // discarded.
            val ok = runCatching { members.inbox() }.isSuccess
            // The flag is cleared before onResult runs, so a reload started from the callback is
            // not dropped.
            _state.update { it.copy(memberRefreshing = false) }
            onResult?.invoke(ok)
        }
    }
}
