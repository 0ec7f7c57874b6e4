package app.ralrelia

import android.content.Context
import app.errors.ErrorMapper
import com.welleren.data.api.TeamDto
import com.welleren.data.api.TeamsApi

/** The organisation's groups (teams) as the signed-in member sees them. */
class OrganizationRepository(private val teamsApi: TeamsApi, private val authRepository: AuthRepository, private val context: Context) {

    suspend fun listGroups(): List<TeamDto> = teamsApi.getTeams(authRepository.token())

    fun errorMessage(e: Throwable): String = ErrorMapper.message(context, e)
}
