package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.ConcurrentHashMap

/** Video details fetched so far, by video id, kept for the life of the process. */
internal object ThumbnailCache {
    private val entries = ConcurrentHashMap<String, VideoInfo>()

    fun cached(videoIds: List<String>): Map<String, VideoInfo> =
        videoIds.mapNotNull { id -> entries[id]?.let { id to it } }.toMap()

    /** Fetches, in [scope], each video not cached yet; a failed fetch is left out. */
    suspend fun fetchMissing(
        scope: CoroutineScope,
        videoIds: List<String>,
        fetch: suspend (String) -> VideoInfo,
    ): Map<String, VideoInfo> = videoIds.distinct().filter { !entries.containsKey(it) }
        .map { id -> scope.async { runCatching { fetch(id) }.getOrNull()?.let { id to it } } }
        .awaitAll().filterNotNull()
        .onEach { (id, info) -> entries[id] = info }
        .toMap()
}
