/*
 * Yields null when disabled; otherwise loadPart "safety" runs safetyFetch on dash, not on the
 * receiver repository.
 */
package app.family

import java.time.LocalDate
import java.time.ZoneId

internal suspend fun OsaRepository.safetyScoreFetch(
    enabled: Boolean, dash: OsaRepository, key: String,
    date: LocalDate, zoneId: ZoneId,
): Int? {
    return if (!enabled) { null } else loadPart("safety", { dash.safetyFetch(key, date, zoneId) })
}
