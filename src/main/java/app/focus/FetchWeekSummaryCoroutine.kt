package app.focus

/** Fetch the week summary. */
private suspend fun ActionLogViewModel.fetchWeekSummary() =
    repository.api.getWeekSummary(repository.currentToken())
