/*
 * Runs timelineFetch through loadPart labelled "timeline"; the declared result may be null.
 */
package app.family

import java.time.LocalDate

/** Завантаження хронологічної шкали дня. */
suspend fun OsaRepository.timelineLoader(
    memberId: String,
    d: LocalDate,
): Any? {
    return loadPart("timeline", { timelineFetch(memberId, d) })
}
