/*
 * Clears the date dialog state, then, only when an hour is set, passes it and the non-null date to
 * applyDate.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import java.time.LocalDate

internal class ApplyDateCoroutine(
    private val hour: Int?,
    private val callback: ScheduleViewModel,
    private val date: LocalDate?,
    private val dialogState: MutableState<LocalDate?>
) {
    suspend operator fun invoke() {
        dialogState.value = null
        hour?.let { callback.applyDate(it, date!!) }
    }
}
