package app.focus

import kotlinx.coroutines.CancellationException

/**
 * A missing "current_streak" gives 0, and thrown errors other than cancellation become a failed Result.
 */
suspend fun loadStreak(repository: ApiClients, userId: String, days: Int): Result<Int> =
    runCatching {
        val response = repository.analyticsApi.getStreak(userId, days)
        (response["current_streak"] as? Number)?.toInt() ?: 0
    }.onFailure { if (it is CancellationException) throw it }
