/*
 * Calls familyApi.timeline for the member, passing the date as ISO-8601 text.
 */
package app.family

import java.time.LocalDate

internal suspend fun OsaRepository.timelineFetch(memberId: String, d: LocalDate): Any {
    return familyApi.timeline(memberId, d.toString())
}
