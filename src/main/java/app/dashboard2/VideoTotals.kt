/*
 * Immutable per-platform totals of watch time in seconds, videos and searches.
 */
package app.dashboard2

data class VideoTotals(
    val platform: String,
    val watchSeconds: Int,
    val videos: Int,
    val searches: Int,
)
