package app.focus

/** Fetches the score; a missing or non-numeric "score" counts as 0, failures come back as a failed Result. */
suspend fun fetchScore(viewModel: StatsViewModel, period: String, days: Int): Result<Int> = runCatching {
    // A Double score of 7.9 truncates to 7, and a string "7" yields 0.
    val raw = viewModel.analyticsApi.getScore(period, days)
    (raw["score"] as? Number)?.toInt() ?: 0
}
