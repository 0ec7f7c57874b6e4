package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sends the member's new name to the organization API and then shows it in the
 * member list; any failure puts the mapped error into the UI state instead.
 */
suspend fun setMemberName(
    owner: MembersRepository,
    memberId: Int,
    name: String,
) {
    val state: MutableStateFlow<MembersUiState> = owner.state
    try {
        owner.organizationsApi.setMemberName(
            owner.authRepository.token(),
            owner.currentOrgId(),
            memberId,
            mapOf("name" to name.trim()),
        )
        val formatted = name.trim()
        // The list is updated only after the API call returns without throwing. If no member has
        // memberId, the list stays unchanged.
        state.value = state.value.copy(
            members = state.value.members.map {
                if (it.id == memberId) it.copy(name = formatted) else it
            },
        )
    } catch (e: Exception) {
        // On failure the member list is left as it was, and only the error is set.
        state.value = state.value.copy(
            error = ErrorMapper.describe(owner.context, e),
        )
    }
}
