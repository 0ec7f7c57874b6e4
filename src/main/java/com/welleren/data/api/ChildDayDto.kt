package com.welleren.data.api

/** One day of a child: usage segments and visited sites. */
data class ChildDayDto(
    val date: String,
    val segments: List<ChildDaySegmentDto> = emptyList(),
    val sites: List<ChildDaySiteDto> = emptyList(),
)
