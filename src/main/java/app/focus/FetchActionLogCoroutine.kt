package app.focus

/** Fetch the first page of the self action log. */
private suspend fun ActionLogViewModel.fetchActionLog() =
    repo.api.getActionLog(repo.currentToken(), limit = 50, offset = 0)
