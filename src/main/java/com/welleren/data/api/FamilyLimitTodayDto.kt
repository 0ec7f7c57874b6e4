package com.welleren.data.api

/** A child's screen-time limit today and the minutes used of it. */
data class FamilyLimitTodayDto(
    val limit_minutes: Int? = null,
    val used_minutes: Int = 0,
    /** The limit covers the whole device rather than chosen apps. */
    val whole_device: Boolean = false,
)
