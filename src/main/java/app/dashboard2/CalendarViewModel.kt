package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.CalendarApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ServiceCatalogApi
import app.ralrelia.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.YearMonth

class CalendarViewModel(
    val context: Context,
    val authRepository: AuthRepository,
    val calendarApi: CalendarApi,
    val organizationsApi: OrganizationsApi,
    val ruleApi: RuleApi,
    val appCategoryApi: AppCategoryApi,
    val serviceApi: ServiceCatalogApi,
    val deviceApi: DeviceApi,
) : ViewModel() {

    var loadJob: Job? = null

    /**
     * The calendar starts on the current month with today's date. The other values are empty until
     * a reload fills them.
     */
    internal val _state = MutableStateFlow(
        CalendarState(
            YearMonth.now(),
            LocalDate.now(),
            emptyList(),
            emptyMap(),
            emptyList(),
            emptyList(),
            emptyMap(),
            null,
            emptyMap(),
            null,
            true,
            null,
            null,
            false,
            null,
            null,
            emptyMap(),
        )
    )
    val state: StateFlow<CalendarState> = _state

    /**
     * Dismissing the error also drops the pending entry.
     */
    fun clearError() {
        _state.value = _state.value.copy(pending = null, error = null)
    }

    fun reload() {
        // Cancelling the previous job keeps two reloads from running together. The cancel takes
        // effect only when the running coroutine next suspends.
        loadJob?.cancel(null)
        loadJob = viewModelScope.launch { DashboardLoader(this@CalendarViewModel, this).run() }
    }

    /**
     * Does nothing when no entry is pending. A successful edit also clears any shown error.
     */
    fun updatePending(transform: (CalendarEventForm) -> Any?) {
        val pending = _state.value.pending
        if (pending != null) {
            _state.value = _state.value.copy(pending = transform(pending) as CalendarEventForm, error = null)
        }
    }
}
