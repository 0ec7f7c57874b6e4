package app.dashboard2

import app.biometric.ui.InstantParser
import com.welleren.data.api.CalendarEventDto
import com.welleren.data.model.Device
import com.welleren.data.model.Rule
import java.time.ZoneId
import java.time.ZonedDateTime

/** One occurrence of a calendar event, its times in the zone of the members it is for. */
data class CalendarEntry(
    val eventId: Int,
    val title: String,
    val start: ZonedDateTime,
    val end: ZonedDateTime,
    val allDay: Boolean,
    val targetUserIds: List<Int>,
)

/** The occurrence in [zone]; null when its start or end time can't be read. */
internal fun toCalendarEntry(occurrence: CalendarEventDto, zone: ZoneId): CalendarEntry? {
    val start = InstantParser.parseInstant(occurrence.startTime) ?: return null
    val end = InstantParser.parseInstant(occurrence.endTime) ?: return null
    return CalendarEntry(
        occurrence.id,
        occurrence.title,
        start.atZone(zone),
        end.atZone(zone),
        occurrence.isAllDay,
        occurrence.targetUserIds ?: emptyList(),
    )
}

/** The devices by id. */
internal fun mapDevices(devices: List<Device>): Map<Int, Device> = devices.associateBy { it.id }

/** The rules an event can link, in the order the server lists them. */
internal fun mapRules(rules: List<Rule>): List<Rule> = rules.toList()
