package app.dashboard2

import com.welleren.data.api.ChildYoutubeDto

/** A watched video; info holds its title and channel once fetched. */
data class YoutubeItem(
    val videoId: String?,
    val title: String?,
    val watchedAt: String?,
    val info: VideoInfo? = null,
)

internal fun ChildYoutubeDto.toYoutubeItem(): YoutubeItem = YoutubeItem(video_id, title, watched_at)

/** The items with the fetched info of their video set; items without one stay as they are. */
internal fun List<YoutubeItem>.withThumbnails(infos: Map<String, VideoInfo>): List<YoutubeItem> =
    map { item -> item.videoId?.let { infos[it] }?.let { item.copy(info = it) } ?: item }
