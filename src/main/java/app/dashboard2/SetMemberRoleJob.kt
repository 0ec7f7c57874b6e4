package app.dashboard2

import com.welleren.R
import app.errors.ErrorMapper

import retrofit2.HttpException

private suspend fun MembersRepository.setMemberRoleJob(memberId: Int, role: String) {
    try {
        api.setMemberRole(
            auth.token(),
            orgId(),
            memberId,
            mapOf("role_name" to role),
        )
        // Reflect the new role locally without a refetch.
        _state.value =
            _state.value.copy(members = _state.value.members.map { if (it.id == memberId) it.copy(role = role) else it })
        // My own role changed: refresh the session, then re-read my permissions
        // and role from it, falling back to the requested role.
        if (memberId == _state.value.currentUserId) {
            // Must run before the prefs reads below, which expect the refreshed session's values.
            auth.refreshSession()
            val captured = PermissionSet(auth.prefs.getStringSet("permissions", null)?.toSet())
            val savedRole = auth.prefs.getString("user_role", null) ?: role
            _state.value = _state.value.copy(permissions = captured, role = savedRole)
        }
    } catch (e: Exception) {
        val msg =
            if (e is HttpException && e.code() == 409) {
                // A body that cannot be read counts as empty, so the generic message is used.
                val body = (try {
                    e.response()?.errorBody()?.string()
                } catch (ignored: Exception) {
                    null
                }).orEmpty()
                // A 409 mentioning last_owner gets its own message; other 409s use the generic
                // one.
                if (body.contains("last_owner"))
                    context.getString(R.string.members_err_last_owner)
                else ErrorMapper.message(context, e)
            } else ErrorMapper.message(context, e)
        _state.value = _state.value.copy(error = msg)
    }
}
