/*
 * Fetches the user's goals over the given day window from the focus API.
 */
package app.focus

internal suspend fun loadGoals(repository: ApiClients, userId: String, days: Int): Map<String, Any?> {
    return repository.focusApi.getGoals(userId, days)
}
