/*
 * Runs timelineRequest via loadPart as part "timeline", typed as non-null Any.
 */
package app.family

import java.time.LocalDate

suspend fun OsaRepository.timelineRequestLoader(
    memberId: String,
    d: LocalDate,
): Any {
    return loadPart("timeline", { timelineRequest(memberId, d) })
}
