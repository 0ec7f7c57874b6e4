package app.focus

/**
 * Errors from getGoals reach the caller; unlike the score and streak loaders, nothing is wrapped.
 */
internal suspend fun loadGoals(repository: AppRepository, userId: String, days: Int): List<FocusGoal> {
    return repository.focusApi.getGoals(userId, days)
}
