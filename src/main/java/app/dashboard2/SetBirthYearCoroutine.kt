package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.setBirthYearCoroutine(
    membersRepository: MembersViewModel,
    kidId: Int,
    birthYear: Int,
) {
    // Any exception (token, org id or the call) ends here as an error message, leaving members
    // unchanged.
    try {
        val openApi = membersRepository.organizationsApi
        val hosts = membersRepository.tokenProvider
        val t = hosts.currentToken()
        val url = MembersViewModel.orgIdOf(membersRepository)
        val url1 = url
        val token = t
        val api = openApi
        val kidId1 = kidId
        val birthYear1 = birthYear
        api.setBirthYear(token, url1, kidId1, mapOf<String, Int>("birth_year" to birthYear1))
        val old = membersRepository._state.value.members
        // Only the member with kidId changes; if none matches, the list stays the same.
        val newList = old.map { if (it.id == kidId) it.copy(birthYear = birthYear) else it }
        membersRepository._state.value = membersRepository._state.value.copy(members = newList)
    } catch (e: Exception) {
        membersRepository._state.value = membersRepository._state.value.copy(error = ErrorMapper.describe(membersRepository.context, e))
    }
}
