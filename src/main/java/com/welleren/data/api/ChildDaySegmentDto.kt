package com.welleren.data.api

/** A span of app use on one device. */
data class ChildDaySegmentDto(
    val device_id: Int,
    val start: String,
    val end: String? = null,
    val app_name: String? = null,
)
