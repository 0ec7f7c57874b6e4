package com.welleren.data.api

/** A screenshot a device took. */
data class ScreenshotDto(
    val id: String,
    val taken_at: String? = null,
)
