package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.ChoresApi
import com.welleren.service.DeviceWebSocketClient
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The family's chores for one chosen date; reloads when the server reports a task update. */
class ChoresViewModel(
    internal val authRepository: AuthRepository,
    internal val choresApi: ChoresApi,
    internal val repository: DeviceWebSocketClient,
    internal val context: Context,
) : ViewModel() {

    internal val state = MutableStateFlow(ChoresState())

    val uiState: StateFlow<ChoresState> = state

    /** The weekday and date of the latest request; older responses are dropped against it. */
    @Volatile
    internal var requestedDay: Pair<Int, LocalDate>? = null

    init {
        viewModelScope.launch { ObserveFlowJob(this@ChoresViewModel).run(this) }
        selectDate(LocalDate.now())
    }

    /** Shows the chores of [date]; null keeps the date shown now. */
    fun selectDate(date: LocalDate?) {
        val chosen = date ?: state.value.date
        state.value = state.value.copy(date = chosen)
        viewModelScope.launch { loadChores(true) }
    }

    /** Loads the chores of the chosen date, showing the loading flag when [showLoading]. */
    internal suspend fun loadChores(showLoading: Boolean) {
        val date = state.value.date
        val day = date.dayOfWeek.value
        requestedDay = day to date
        if (showLoading) state.value = state.value.copy(isLoading = true, loadFailed = false)
        coroutineScope { FetchChoreDays(this@ChoresViewModel, day, date)(this) }
    }

    /** A realtime event: chores reload on a task update. */
    internal suspend fun onUpdate(update: String) {
        if (update == "task_update") loadChores(false)
    }
}
