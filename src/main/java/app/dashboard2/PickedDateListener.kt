package app.dashboard2

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.time.LocalDate

/** Hands the date picked in a DatePickerDialog (zero-based month) to [onDate] as a LocalDate. */
internal class PickedDateListener(
    @Suppress("unused") private val kind: Int,
    private val onDate: (LocalDate) -> Unit,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        onDate(LocalDate.of(year, month + 1, dayOfMonth))
    }
}
