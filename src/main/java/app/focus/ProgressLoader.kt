/*
 * Returns the focus API's progress map for the user over the given days.
 */
package app.focus

suspend fun loadProgress(
    repository: ApiClients,
    userId: String,
    days: Int,
): Map<String, Any?> = repository.focusApi.getProgress(userId, days)
