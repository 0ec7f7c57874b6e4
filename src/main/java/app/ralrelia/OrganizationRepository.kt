package app.ralrelia

import android.content.Context
import app.errors.ErrorMapper
import com.welleren.data.api.OrgMember
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.TeamDto
import com.welleren.data.api.TeamsApi
import com.welleren.data.api.parseOrgMember

/** The organisation's groups (teams) and members as the signed-in member sees them. */
class OrganizationRepository(private val teamsApi: TeamsApi, private val authRepository: AuthRepository, private val context: Context, private val organizationsApi: OrganizationsApi) {

    suspend fun listGroups(): List<TeamDto> = teamsApi.getTeams(authRepository.token())

    suspend fun listMembers(): List<OrgMember> =
        organizationsApi.getMembers(authRepository.token(), checkNotNull(authRepository.organizationId())).mapNotNull { parseOrgMember(it) }

    /** The avatar the server made and keeps for [memberId]. */
    suspend fun generateAvatar(memberId: Int): String =
        organizationsApi.generateAvatar(authRepository.token(), checkNotNull(authRepository.organizationId()), memberId)["avatar"] as String

    fun errorMessage(e: Throwable): String = ErrorMapper.message(context, e)
}
