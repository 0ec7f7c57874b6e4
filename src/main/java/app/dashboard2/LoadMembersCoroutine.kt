/*
 * Loads organization members into the repository's state, first setting either the refresh flag or
 * the full loading flag depending on the refresh argument.
 */
package app.dashboard2

import app.errors.ErrorMapper

import com.welleren.data.api.parseOrgMember

suspend fun loadMembers(host: MembersRepository, refresh: Boolean) {
    host.state.value = if (refresh) {
        host.state.value.copy(isRefreshing = true, error = null)
    } else {
        host.state.value.copy(isLoading = true, error = null)
    }
    try {
        val token = host.authRepository.accessToken()
        val raw = host.organizationsApi.getMembers(token, host.currentOrgId())
        // Entries that parseOrgMember turns into null are dropped from the list.
        val members = raw.mapNotNull { parseOrgMember(it) }
        host.state.value = host.state.value.copy(isLoading = false, isRefreshing = false, members = members)
    } catch (e: Exception) {
        // Members already in state are kept on failure.
        host.state.value = host.state.value.copy(
            isLoading = false, isRefreshing = false,
            error = ErrorMapper.messageFor(host.context, e),
        )
    }
}
