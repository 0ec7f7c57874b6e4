package com.welleren.data.api

import com.squareup.moshi.Json

/**
 * A calendar event of the family: its time (ISO-8601 instants), repetition (RRULE, optional end),
 * the members it is for, who is reminded when, and the rules (or rule preset) it switches on.
 */
data class CalendarEventDto(
    val id: Int,
    val title: String,
    val description: String? = null,
    @Json(name = "start_time") val startTime: String,
    @Json(name = "end_time") val endTime: String,
    @Json(name = "is_all_day") val isAllDay: Boolean = false,
    val rrule: String? = null,
    @Json(name = "recurrence_until") val recurrenceUntil: String? = null,
    @Json(name = "target_user_ids") val targetUserIds: List<Int>? = null,
    @Json(name = "notify_user_ids") val notifyUserIds: List<Int>? = null,
    @Json(name = "notify_at") val notifyAt: String? = null,
    @Json(name = "linked_rule_ids") val linkedRuleIds: List<Int>? = null,
    @Json(name = "rule_preset") val rulePreset: String? = null,
)
