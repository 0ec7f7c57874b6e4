/*
 * Sends a member's new role to the server, then patches that member's roleName in the cached list.
 * If the member is the current user, the session is refreshed first so that the permissions and
 * role read back from prefs reflect the change; a missing saved role falls back to the requested
 * one. Errors become an error message in state.
 */
package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper

import retrofit2.HttpException

internal suspend fun MembersRepository.setMemberRoleJob(memberId: Int, role: String) {
    try {
        organizationsApi.setMemberRole(
            authRepository.token(),
            currentOrgId(),
            memberId,
            mapOf("role_name" to role),
        )
        // Reflect the new role locally without a refetch.
        state.value =
            state.value.copy(members = state.value.members.map { if (it.id == memberId) it.copy(roleName = role) else it })
        // My own role changed: refresh the session, then re-read my permissions
        // and role from it, falling back to the requested role.
        if (memberId == state.value.currentUserId) {
            authRepository.refreshSession()
            val captured = PermissionSet(authRepository.prefs.getStringSet("permissions", null)?.toSet())
            val savedRole = authRepository.prefs.getString("user_role", null) ?: role
            state.value = state.value.copy(permissions = captured, role = savedRole)
        }
    } catch (e: Exception) {
        val msg =
            if (e is HttpException && e.code() == 409) {
                val body = (try {
                    e.response()?.errorBody()?.string()
                } catch (ignored: Exception) {
                    null
                }).orEmpty()
                // A 409 whose body contains last_owner gets its own message; an unreadable body
                // counts as empty and goes to ErrorMapper.
                if (body.contains("last_owner"))
                    context.getString(R.string.members_err_last_owner)
                else ErrorMapper.message(context, e)
            } else ErrorMapper.message(context, e)
        state.value = state.value.copy(error = msg)
    }
}
