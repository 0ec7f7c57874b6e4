/*
 * Fetches one index via fetcher, then completes it without bypassing cache.
 */
package app.dashboard2

private suspend fun OriginalStatusLoader.originalStatusFetcherJob(
    index: Int,
) {
    complete(index, this@originalStatusFetcherJob.fetcher(index), forceBypassCache = false)
}
