package app.focus

/** Fetch the first page of the self action log. */
private suspend fun ActionLogViewModel.fetchActionLog() =
    repository.api.getActionLog(repository.currentToken(), limit = 50, offset = 0)
