/*
 * Reads the analytics score as an Int, or 0 when it is absent or not a number. Cancellation is
 * rethrown, and other errors become failed Results.
 */
package app.focus

import kotlinx.coroutines.CancellationException

suspend fun loadScore(repository: ApiClients, userId: String, days: Int): Result<Int> =
    runCatching {
        val response = repository.analyticsApi.getScore(userId, days)
        (response["score"] as? Number)?.toInt() ?: 0
    }.onFailure { if (it is CancellationException) throw it }
