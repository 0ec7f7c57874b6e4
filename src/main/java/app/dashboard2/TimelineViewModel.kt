package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.timeline.TimelineSection
import com.welleren.data.api.ActivityHistoryApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.FamilyTimelineDto
import java.time.LocalDate
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A child's timeline page: the day's timeline and the activity summary over the chosen range. */
data class TimelineUiState(
    val range: TimeRange = TimeRange.DAY,
    /** The entry opened in the timeline, if any. */
    val selection: Int? = null,
    /** The sections loaded for the current range; a section missing here is fetched by the next load. */
    val loadedSections: Set<TimelineSection> = emptySet(),
    val isLoading: Boolean = false,
    val timeline: FamilyTimelineDto? = null,
    val summary: Map<String, Any?>? = null,
    val error: String? = null,
)

// Nothing constructs this view model; it is written from ViewModelActionRef's calls (kinds 27-29).
class TimelineViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val familyApi: FamilyApi,
    internal val activityApi: ActivityHistoryApi,
    internal val childId: Int,
) : ViewModel() {
    val state = MutableStateFlow(TimelineUiState())

    /** Starts a load in the view model's scope. */
    inner class Loader {
        fun reload(showLoading: Boolean) {
            viewModelScope.launch { load(showLoading) }
        }
    }

    val loader = Loader()

    /** Fetches the sections not yet loaded. */
    suspend fun load(showLoading: Boolean) {
        if (showLoading) state.value = state.value.copy(isLoading = true)
        try {
            if (TimelineSection.TIMELINE !in state.value.loadedSections) {
                val timeline = familyApi.timeline(authRepository.token(), LocalDate.now().toString())
                state.value = state.value.copy(timeline = timeline, loadedSections = state.value.loadedSections + TimelineSection.TIMELINE, error = null)
            }
            if (TimelineSection.SUMMARY !in state.value.loadedSections) loadSummary()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(error = ErrorMapper.messageFor(context, e))
        } finally {
            state.value = state.value.copy(isLoading = false)
        }
    }

    /** The child's activity summary over the chosen range (1, 7 or 30 days). */
    suspend fun loadSummary() {
        val period = when (state.value.range) { TimeRange.DAY -> 1; TimeRange.WEEK -> 7; TimeRange.MONTH -> 30 }
        val summary = activityApi.summary(authRepository.token(), childId, period, null, null, 10, TimeZone.getDefault().id)
        state.value = state.value.copy(summary = summary, loadedSections = state.value.loadedSections + TimelineSection.SUMMARY)
    }
}
