package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welleren.data.api.ReportsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate

/** A child's usage: the apps used over the last days and the usage report up to a date. */
data class UsageState(
    val requestId: Int = 0,
    val isLoading: Boolean = false,
    val apps: List<Map<String, Any?>>? = null,
    val appsError: String? = null,
    val summary: Map<String, Any?>? = null,
    val summaryError: String? = null,
)

/** The usage page of a child, through the reports API ([loadUsage] fills it). */
class UsageViewModel(
    internal val context: Context,
    internal val reportsApi: ReportsApi,
) : ViewModel() {
    internal val mutableState = MutableStateFlow(UsageState())

    /** Loads the usage of the child [query] (a user id) over [days] days; a newer load wins. */
    fun load(days: Int, query: String, childId: Int?, date: LocalDate) {
        val id = mutableState.value.requestId + 1
        mutableState.value = mutableState.value.copy(requestId = id, isLoading = true)
        viewModelScope.launch { loadUsage(this@UsageViewModel, days, query, childId, date, id) }
    }
}

/** The apps the child ([childId], else the user [query]) used over the last [days] days, up to today. */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadApps(viewModel: UsageViewModel, query: String, childId: Int?, days: Int): Result<List<Map<String, Any?>>> =
    runCatching {
        val report = viewModel.reportsApi.getUsage(childId?.toString() ?: query, days, LocalDate.now().toString())
        report["apps"] as? List<Map<String, Any?>> ?: emptyList()
    }

/** The usage report of the user [query] over [days] days ending on [date]. */
internal suspend fun loadSummary(date: LocalDate, viewModel: UsageViewModel, query: String, days: Int): Result<Map<String, Any?>> =
    runCatching { viewModel.reportsApi.getUsage(query, days, date.toString()) }
