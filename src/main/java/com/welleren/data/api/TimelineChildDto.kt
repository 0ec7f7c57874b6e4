package com.welleren.data.api

/** One child's markers on the family timeline. */
data class TimelineChildDto(
    val user_id: Int,
    val name: String,
    val markers: List<TimelineMarkerDto> = emptyList(),
)
