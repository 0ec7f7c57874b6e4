package app.focus

/** Fetch the week summary. */
private suspend fun ActionLogViewModel.fetchWeekSummary() =
    repo.api.getWeekSummary(repo.currentToken())
