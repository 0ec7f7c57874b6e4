package app.dashboard2

import com.welleren.data.api.CalendarEventDto
import com.welleren.data.api.ServiceDto
import com.welleren.data.model.Device
import com.welleren.data.model.Rule
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

/**
 * The calendar screen: the shown month and day, the family's members with their device zones,
 * the rules, categories and services an event can link, the month's entries and events, and the
 * event being edited ([pending]).
 */
data class CalendarState(
    val month: YearMonth,
    val selectedDate: LocalDate,
    val members: List<ChildItem>,
    val deviceTimeZoneIds: Map<Int, ZoneId>,
    val rules: List<Rule>,
    val aggregated: List<CalendarEntry>,
    val eventsById: Map<Int, CalendarEventDto>,
    val services: List<ServiceDto>?,
    val categoryNames: Map<String, String>,
    val selectedUserId: Int?,
    val isLoading: Boolean,
    val error: String?,
    val pending: CalendarEventForm?,
    val isSaving: Boolean,
    val formError: String?,
    val message: String?,
    val devices: Map<Int, Device>,
) {
    /** The device zone of the first of [userIds] that has one, else [fallback]. */
    fun resolveZone(userIds: List<Int>, fallback: ZoneId): ZoneId =
        userIds.firstNotNullOfOrNull { deviceTimeZoneIds[it] } ?: fallback
}
