package com.welleren.data.api

/** One page of a device's screenshots. */
data class ScreenshotPageDto(
    val items: List<ScreenshotDto> = emptyList(),
)
