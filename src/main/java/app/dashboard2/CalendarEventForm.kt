package app.dashboard2

import java.time.LocalDate
import java.time.LocalTime

/** User inputs for a calendar event. */
data class CalendarEventForm(
    val eventId: Int?,
    val title: String,
    val description: String,
    val date: LocalDate,
    val startTime: LocalTime,
    val endTime: LocalTime,
    val allDay: Boolean,
    val freq: Frequency,
    val interval: Int,
    val weekdays: Set<Int>,
    val monthDay: Int?,
    val until: LocalDate?,
    val targetUserIds: Set<Int>,
    val notifyUserIds: Set<Int>,
    val notifyTime: LocalTime?,
    val linkedRuleIds: Set<Int>,
    val preset: String?,
)
