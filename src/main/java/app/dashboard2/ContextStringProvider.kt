package app.dashboard2

import android.app.DatePickerDialog
import android.content.Context
import java.time.LocalDate

// Kind 0 shows a date picker for a date and a callback; other kinds resolve a string resource
// with an optional format argument
private class ContextStringProvider(
    private val kind: Int,
    private val context: Context,
) : Function2<Any?, Any?, Any> {
    override fun invoke(value: Any?, argument: Any?): Any {
        return if (kind == 0) {
            // value must be a LocalDate and argument a (LocalDate) -> Unit here; anything else
            // throws ClassCastException.
            val localDate = value as LocalDate
            @Suppress("UNCHECKED_CAST")
            val listener = PickedDateListener(0, argument as (LocalDate) -> Unit)
            DatePickerDialog(
                context,
                listener,
                localDate.year,
                localDate.monthValue - 1,
                localDate.dayOfMonth,
            ).show()
        } else {
            val resId = value as Int
            // getString is called without format arguments when none is given.
            if (argument == null) context.getString(resId)
            else context.getString(resId, argument)
        }
    }
}
