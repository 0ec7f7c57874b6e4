/*
 * Returns countSafetyItems' result for the given key, block date and zone.
 */
package app.family

import java.time.LocalDate
import java.time.ZoneId

internal suspend fun OsaRepository.safetyFetch(
    key: String,
    currentBlock: LocalDate,
    zoneId: ZoneId,
): Int {
    return countSafetyItems(key, currentBlock, zoneId)
}
