package com.welleren.data.api

/** A YouTube video a child watched. */
data class ChildYoutubeDto(
    val video_id: String? = null,
    val title: String? = null,
    val watched_at: String? = null,
)
