/*
 * Fetches a video's title and author through youTubeApi, keeping each only when it is a String,
 * otherwise null.
 */
package app.dashboard2

internal suspend fun ChildSummaryViewModel.fetchVideoInfo(videoId: String, apiKey: String): VideoInfo {
    val data = youTubeApi.title(videoId, apiKey)
    return VideoInfo(title = data["title"] as? String, channel = data["author"] as? String)
}
