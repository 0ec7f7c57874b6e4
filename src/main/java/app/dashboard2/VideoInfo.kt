package app.dashboard2

/** Title and channel of a YouTube video. */
data class VideoInfo(val title: String?, val channel: String?)
