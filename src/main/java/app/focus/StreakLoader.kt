package app.focus

/**
 * A missing "current_streak" gives 0, and thrown errors become a failed Result.
 */
suspend fun loadStreak(repository: ApiClients, userId: String, days: Int): Result<Int> =
    runCatching {
        val response = repository.analyticsApi.getStreak(userId, days)
        (response["current_streak"] as? Number)?.toInt() ?: 0
    }
