/*
 * Loads and holds the activity-history screen state. A selection (day, optional person, period,
 * by-person grouping) is recorded, then separate coroutines fetch the activity summary, period
 * totals, family numbers and the first timeline page. All results land in the one
 * MutableStateFlow, which other classes also write directly. fetchActivity compares each response
 * with the current selection before writing, so only results for what is shown are kept.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.MissingChildIdException
import com.welleren.data.api.ActivityHistoryApi
import com.welleren.data.api.FamilyNumbersApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.TimeZone

class ActivityHistoryViewModel(
    val context: Context,
    val authRepository: AuthRepository,
    val activityApi: ActivityHistoryApi,
    val familyNumbersApi: FamilyNumbersApi
) : ViewModel() {
    /**
     * Latest day and person passed to selectPeriod; fetchActivity checks them to drop stale
     * responses, and the external period and grouping handlers do nothing while selectedDay is
     * null.
     */
    var selectedDay: Int? = null
    var selectedPersonId: Int? = null
    val state = MutableStateFlow(
        ActivityHistoryState(1, null, null, true, null, emptyList(), false, emptyList(), 0, 0, true, false, null)
    )
    val uiState: StateFlow<ActivityHistoryState> = state

    suspend fun fetchActivity(day: Int, personId: Int?, period: Int, byPerson: Boolean) {
        try {
            val token = authRepository.token()
            val childId = shownChildId(context, authRepository) ?: throw MissingChildIdException()
            // Only one filter is sent: grouping by person drops the day, otherwise the person is
            // dropped; with byPerson true and a null person, neither is set.
            val dayFilter = if (byPerson) null else day
            val personFilter = if (byPerson) personId else null
            val summary = ActivityMapper.toSummary(
                activityApi.summary(token, childId, period, dayFilter, personFilter, 10, TimeZone.getDefault().id)
            )
            // A period of 1 or less has no per-day breakdown, so the daily call is skipped; for
            // example, period 7 fetches summary and daily, while period 1 fetches only the
            // summary.
            val daily = if (period <= 1) {
                emptyList()
            } else {
                ActivityMapper.toDailyList(
                    activityApi.daily(token, childId, period, dayFilter, personFilter, TimeZone.getDefault().id)
                )
            }
            // Ignore results for a period or filter that is no longer shown
            val value = state.value
            // Example: a 7-day request still in flight when the user picks 30 days finds
            // state.period 30 and is discarded. A null selectedDay counts as matching any day.
            if (value.period == period && value.byPerson == byPerson && (selectedDay ?: day) == day && selectedPersonId == personId) {
                state.value = value.copy(summary = summary, daily = daily, loadFailed = false, isLoading = false)
            }
        } catch (e: Exception) {
            val value = state.value
            if (value.period == period && value.byPerson == byPerson && (selectedDay ?: day) == day && selectedPersonId == personId) {
                state.value = value.copy(summary = null, daily = emptyList(), loadFailed = true, isLoading = false)
            }
        }
    }

    fun selectPeriod(day: Int, personId: Int?, period: Int = state.value.period) {
        val byPerson = state.value.byPerson
        selectedDay = day
        selectedPersonId = personId
        state.value = state.value.copy(
            period = period,
            byPerson = byPerson && personId != null,
            isLoading = true,
            message = null
        )
        viewModelScope.launch { fetchActivity(day, personId, period, byPerson && personId != null) }
        viewModelScope.launch { loadPeriodTotals(period, day) }
        viewModelScope.launch { loadFamilyNumbers(day) }
        loadTimeline(day, period, 0)
    }

    fun loadTimeline(day: Int, period: Int, page: Int) {
        // Page 0 replaces the timeline and leaves isLoadingMore false; later pages append and set
        // it.
        val append = page > 0
        state.value = state.value.copy(isLoadingMore = append)
        viewModelScope.launch { loadTimelinePage(day, period, page, append) }
    }
}
