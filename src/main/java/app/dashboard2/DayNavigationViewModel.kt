/*
 * Tracks the selected child and the shown day, and moves that day within a range from 30 days
 * before today up to today. Each accepted move is handed to loadChildDay on viewModelScope. The
 * day state starts at today's date in the system default zone.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.ChildDayApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId

class DayNavigationViewModel(
    internal val application: Context,
    internal val authRepository: AuthRepository,
    internal val api: ChildDayApi,
) : ViewModel() {
    var selectedChildId: Int? = null
    private val selectedDayState = MutableStateFlow(
        ChildDayState(LocalDate.now(), ZoneId.systemDefault(), null, true, null)
    )
    val dayState: MutableStateFlow<ChildDayState> = selectedDayState

    /**
     * Shift selected day by [days] (negative = earlier). No-op if no child is selected or if we
     * would go past today or earlier than the 30-day window's edge.
     */
    fun shiftDay(days: Long) {
        selectedChildId?.let { childId ->
            val state = selectedDayState.value
            // With today as the 10th and the selected date also the 10th, shiftDay(1) gives the
            // 11th and is dropped, while shiftDay(-30) reaches the window's edge and is accepted.
            val target = state.date.plusDays(days)
            val today = LocalDate.now(state.zone)
            if (target.isAfter(today)) return
            if (target.isBefore(today.minusDays(30))) return
            selectedChildId = childId
            // shiftDay itself never writes dayState; the target date goes only to loadChildDay.
            viewModelScope.launch {
                loadChildDay(
                    this@DayNavigationViewModel,
                    target,
                    childId
                )
            }
        }
    }
}
