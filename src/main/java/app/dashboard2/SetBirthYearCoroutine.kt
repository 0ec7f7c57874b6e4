/*
 * Sends a kid's birth year for the current organization through the organizations API, then
 * updates that member in the repository's shared state. Any exception skips the state update and
 * stores a described error instead.
 */
package app.dashboard2

import app.errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.setBirthYearCoroutine(
    membersRepository: MembersRepository,
    kidId: Int,
    birthYear: Int,
) {
    try {
        val openApi = membersRepository.organizationsApi
        val hosts = membersRepository.authRepository
        val t = hosts.token()
        val url = membersRepository.currentOrgId()
        val url1 = url
        val token = t
        val api = openApi
        val kidId1 = kidId
        val birthYear1 = birthYear
        api.setBirthYear(token, url1, kidId1, mapOf<String, Int>("birth_year" to birthYear1))
        val old = membersRepository.state.value.members
        // Only the member whose id equals kidId is copied with the new year. With no match, the
        // list keeps the same members.
        val newList = old.map { if (it.id == kidId) it.copy(birthYear = birthYear) else it }
        membersRepository.state.value = membersRepository.state.value.copy(members = newList)
    } catch (e: Exception) {
        membersRepository.state.value = membersRepository.state.value.copy(error = ErrorMapper.describe(membersRepository.context, e))
    }
}
