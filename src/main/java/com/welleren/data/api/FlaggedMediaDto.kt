package com.welleren.data.api

/** A media item flagged by scanning; parent_action is set once a parent acted on it. */
data class FlaggedMediaDto(
    val id: Int,
    val flagged_at: String,
    val parent_action: String? = null,
)
