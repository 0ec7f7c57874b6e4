package app.dashboard2

private suspend fun MaskedUsageJob.originalStatusFetcherJob(
    index: Int,
) {
    // Stores the fetched status for index without bypassing the cache.
    store(index, this@originalStatusFetcherJob.fetchOriginalStatusJob(index), forceBypassCache = false)
}
