package com.welleren.data.api

/** The family timeline of one date (ISO yyyy-MM-dd). */
data class FamilyTimelineDto(
    val date: String,
    val children: List<TimelineChildDto> = emptyList(),
)
