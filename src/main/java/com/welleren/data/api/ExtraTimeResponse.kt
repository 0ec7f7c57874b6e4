package com.welleren.data.api

import com.squareup.moshi.JsonClass

/**
 * Response to an extra-time request: the device, the minutes granted, today's
 * bonus and, optionally, the resulting limit and the rule id.
 */
@JsonClass(generateAdapter = true)
data class ExtraTimeResponse(
    val device_id: Int,
    val minutes_granted: Int,
    val bonus_today_minutes: Int,
    val limit_minutes: Int? = null,
    val rule_id: Int? = null,
)
