package app.calllog

import java.time.LocalDate

object LocalDateUtils {
    /** The latest of the dates in [items] (dates or ISO date strings, others skipped); null when none. */
    fun latestDate(items: List<*>): LocalDate? = items.mapNotNull {
        when (it) {
            is LocalDate -> it
            is String -> runCatching { LocalDate.parse(it.take(10)) }.getOrNull()
            else -> null
        }
    }.maxOrNull()
}
