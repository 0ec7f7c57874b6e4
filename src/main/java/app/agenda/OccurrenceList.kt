package app.agenda

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welleren.data.api.CalendarEventDto

/**
 * Compiled-form entry (explicit composer and changed mask, as the callers use it) for a day's
 * calendar occurrences. Its layout is told by no line: one row of title and times per occurrence.
 */
fun OccurrenceList(occurrences: List<CalendarEventDto>, modifier: Modifier?, composer: Any, changed: Int) {
    val body: @Composable () -> Unit = {
        Column(modifier ?: Modifier) {
            for (event in occurrences) {
                val time = if (event.isAllDay) "" else " ${event.startTime} – ${event.endTime}"
                Text(event.title + time)
            }
        }
    }
    y0.m_2.compose(composer, body)
}
