package app.dashboard2

import app.media.InstallRequestStore
import com.welleren.data.api.ThreatBucketDto
import com.welleren.data.api.FlaggedMediaDto

/** What the chat capture screen shows: flagged media, requests for originals and the last error. */
data class ChatCaptureState(
    val flaggedMedia: List<FlaggedMediaDto> = emptyList(),
    val uiByRequest: Map<Int, ChatUi> = emptyMap(),
    val installRequest: InstallRequestStore? = null,
    val canRetry: Boolean = true,
    val error: String? = null,
    /** Whether chat capture is on, and its threats counted per source app. */
    val isEnabled: Boolean = false,
    val threatBuckets: List<ThreatBucketDto> = emptyList(),
)
