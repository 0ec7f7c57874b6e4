package com.welleren.data.api

import com.squareup.moshi.Json

/** A calendar event, repeating by its RRULE, for the members in targetUserIds. */
data class CalendarEventDto(
    val id: Int,
    val title: String,
    @Json(name = "start_time") val startTime: String,
    @Json(name = "end_time") val endTime: String,
    val rrule: String? = null,
    @Json(name = "target_user_ids") val targetUserIds: List<Int> = emptyList(),
)
