package com.welleren.data.api

/**
 * One child of the family overview: usage today, limit, place and devices. The zone fields
 * (timezone_name, utc_offset_minutes, local_today) come from the child's device.
 */
data class FamilyChildDto(
    val user_id: Int,
    val name: String,
    val accent_color: String? = null,
    val avatar: String? = null,
    val timezone_name: String? = null,
    val utc_offset_minutes: Int? = null,
    val local_today: String? = null,
    val today_seconds: Int = 0,
    val phone_today_seconds: Int = 0,
    val limit_minutes: Int? = null,
    val limit_used_seconds: Int? = null,
    val place: FamilyPlaceDto? = null,
    val devices: List<FamilyDeviceDto> = emptyList(),
)
