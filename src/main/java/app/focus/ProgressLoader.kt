package app.focus

/**
 * Errors from getProgress reach the caller.
 */
suspend fun loadProgress(
    repository: AppRepository,
    userId: String,
    days: Int,
): ProgressResponse = repository.focusApi.getProgress(userId, days)
