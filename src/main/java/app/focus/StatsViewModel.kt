/*
 * Holds self-mode stats in a StateFlow of SelfState and turns a stats response map into per-day
 * SelfDay entries. refresh starts an options-cache update on viewModelScope, passing along every
 * injected API and the context.
 */
package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FocusApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.SessionsApi
import app.hilt.HiltApp
import com.welleren.data.api.SelfControlApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * StatsViewModel — exposes self-blocking state as SelfState.
 */
class StatsViewModel(
    internal val authRepository: AuthRepository,
    internal val selfBlocking: SelfBlockingRepository,
    internal val ruleApi: RuleApi,
    internal val selfControlApi: SelfControlApi,
    internal val analyticsApi: AnalyticsApi,
    internal val focusApi: FocusApi,
    internal val deviceApi: DeviceApi,
    internal val context: Context?,
) : ViewModel() {

    var loaded: Boolean = false

    /** Set once a stats load succeeded; later loads refresh without the spinner (appBlockToggleCoroutine). */
    internal var refreshing: Boolean = false

    internal val application: Context get() = context!!.applicationContext

    /** The reports and sessions APIs, from the app's component (ServiceFactory2 #72 passes neither). */
    internal val reportsApi: ReportsApi by lazy { (application as HiltApp).component.reportsApi.get() }
    internal val sessionsApi: SessionsApi by lazy { (application as HiltApp).component.apiClient.sessionsApi }

    internal val mutableState = MutableStateFlow(SelfState())
    val state: StateFlow<SelfState> = mutableState

    /** Parse the week's days from a stats response, taking each day's minutes from its "days" entries. */
    internal fun parseStats(statsData: Map<String, Any?>): List<SelfDay> {
        // A missing or non-list "days" value counts as empty, and entries that are not maps are
        // skipped.
        val daysList = (statsData["days"] as? List<*> ?: emptyList<Any?>()).filterIsInstance<Map<*, *>>()
        // Maps date to minutes, with a missing or non-number minute value giving 0; for duplicate
        // dates the later entry wins, e.g. "a"→30 then "a"→45 keeps 45.
        val dailyStats = daysList.associate { day ->
            (day["date"] as? String) to ((day["screen_time_minutes"] as? Number)?.toInt() ?: 0)
        }
        val weekList = (statsData["week"] as? List<*> ?: emptyList<Any?>()).filterIsInstance<Map<*, *>>()
        // The "week" list decides which days are returned and in what order; "days" only supplies
        // their minutes.
        return weekList.mapNotNull { day ->
            val date = day["date"] as? String ?: return@mapNotNull null
            // Entries without a string date were already dropped; a week date with no "days" match
            // gets 0 minutes, and good is true only for a Boolean true.
            SelfDay(date, dailyStats[date] ?: 0, day["good"] == true)
        }
    }

    /** Reload the self-mode data. */
    fun refresh() {
        // Launched on viewModelScope, so the update is cancelled when this ViewModel is cleared.
        viewModelScope.launch { PhoneMonitorManager.updateOptionsCache(authRepository, ruleApi, selfControlApi, analyticsApi, focusApi, deviceApi, context) }
    }
}
