/*
 * Loads one member's usage report for a date and day count through fetchCached under "usage",
 * using the device's default zone.
 */
package app.dashboard

import app.services.Services
import java.time.LocalDate
import java.util.TimeZone

class UsageLoader(
    private val service: Services,
    private val userId: String,
    private val memberId: Int,
    private val date: LocalDate,
    private val days: Int,
) {
    suspend fun load() = service.fetchCached("usage") {
        val tz = TimeZone.getDefault().id
        // LocalDate.toString() sends the date in ISO-8601 year-month-day form.
        service.reports.getUsageForDay(userId, memberId, date.toString(), days, tz)
    }
}
