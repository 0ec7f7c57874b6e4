package app.dashboard2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate

// Pieces of the calendar, reminder and schedule forms that TaskAction hands its values to.

data class ItemRef(val id: Int)
data class AccountRecord(val id: Int)
data class ReminderItem(val id: Long, val label: String)

/** Hands the picked date to [handler]; the dialog counts months from zero. [kind] says which form. */
class DatePickerListener(private val kind: Int, private val handler: (LocalDate) -> Unit) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        handler(LocalDate.of(year, month + 1, dayOfMonth))
    }
}

/** Takes the picked date into [date] and clears [error]; [kind] says which form. */
class DateSelectionHandler(
    private val kind: Int,
    private val date: MutableState<LocalDate?>,
    private val error: MutableState<String?>,
) : (LocalDate) -> Unit {
    override fun invoke(picked: LocalDate) {
        date.value = picked
        error.value = null
    }
}

/** Sets the picked time on the schedule's picked day (today when none); [kind] says which field. */
class TimeSetListener(private val viewModel: ScheduleViewModel, private val kind: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val day = viewModel.pickedAt.value?.toLocalDate() ?: LocalDate.now()
        viewModel.pickedAt.value = day.atTime(hourOfDay, minute)
    }
}

/** An entry typed into a number field, for [store]. */
data class EventKind(val store: EntryStore, val value: Int)

/** The numbers entered so far, in memory (what they count is told by no line). */
class EntryStore {
    val entries = MutableStateFlow<List<Int>>(emptyList())

    fun record(event: EventKind) {
        entries.value = entries.value + event.value
    }
}

object InputParser {
    /** The whole number typed (spaces around it allowed); null for anything else. */
    fun parseOrNull(input: String): Int? = input.trim().toIntOrNull()

    /** The rule types whose editor opens from the device page. */
    val supportedRuleTypes: Set<String> = setOf("website_block", "app_block", "time_limit", "schedule")
}
