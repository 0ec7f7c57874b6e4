package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.family.ActivityTally
import app.family.AlertsLoad
import app.family.FamilyDevicesCollector
import app.family.OverviewDay
import app.family.OverviewLoad
import app.family.OverviewSection
import app.family.ParentOsaState
import app.family.PendingLoad
import app.family.safetyScoreFetch
import app.family.timelineLoader
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.FamilyTimelineDto
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.family.OsaRepository
import app.motif.MotifRepository
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.store.InstallRequestStore
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.TeamsApi
import com.welleren.service.DeviceWebSocketClient
import helper.SettingsHelper

class HomeViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val analyticsApi: AnalyticsApi,
    internal val activityApi: ActivityApi,
    internal val requestsApi: RequestsApi,
    internal val reportsApi: ReportsApi,
    internal val settingsHelper: SettingsHelper,
    internal val organizationsApi: OrganizationsApi,
    internal val teamsApi: TeamsApi,
    internal val ruleApi: RuleApi,
    internal val motifRepository: MotifRepository,
    internal val osaRepository: OsaRepository,
    internal val familyApi: FamilyApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val eventChannel: EventChannel,
    internal val installRequestStore: InstallRequestStore,
) : ViewModel() {
    /** The family overview on the parent's home; each part that fails is named in failed. */
    val osa = MutableStateFlow(
        ParentOsaState(null, null, OverviewDay.TODAY, null, null, null, false, null, null, false, null, emptySet(), emptyMap(), emptyList()),
    )

    fun loadOsa(): Job = viewModelScope.launch { refreshOsa() }

    /** The overview's refresh on server events (EventCollector): at once while shown, else marked stale. */
    val focusMode = app.focus.FocusModeState { loadOsa() }

    /** The server's event names that SyncCoroutine hands to EventCollector. */
    internal val repository: DeviceWebSocketClient get() = webSocketClient

    /** Loads the overview's parts side by side; a failed part keeps null and is named in failed. */
    suspend fun refreshOsa() = coroutineScope {
        val token = authRepository.token()
        val repo = osaRepository
        val zone = ZoneId.systemDefault()
        val day = LocalDate.now(zone).let { if (osa.value.day == OverviewDay.TODAY) it else it.minusDays(1) }
        val timeline = async { repo.timelineLoader(token, day) as FamilyTimelineDto? }
        val pending = async { repo.loadPart("pending") { PendingLoad(repo, authRepository.organizationId().toString())(this) } }
        val safety = async { repo.safetyScoreFetch(true, repo, token, day, zone) }
        val overview = OverviewLoad(repo, token)(this) as FamilyOverviewDto?
        // Alerts count each child's devices' activity events of the day.
        val alerts = overview?.children.orEmpty().flatMap { it.devices }.distinctBy { it.id }
            .map { device -> async { AlertsLoad(repo, token, device.id, day, zone)(this) as ActivityTally? } }
            .map { it.await() }
        val zones = overview?.let { with(FamilyDevicesCollector(it, repo, osa.value.zoneEvents, token)) { collect() } }
        val failed = buildSet {
            if (overview == null) add(OverviewSection.OVERVIEW)
            if (timeline.await() == null) add(OverviewSection.TIMELINE)
            if (pending.await() == null) add(OverviewSection.PENDING)
            if (alerts.any { it == null }) add(OverviewSection.ALERTS)
            if (safety.await() == null) add(OverviewSection.SAFETY)
        }
        val dayTimeline = timeline.await()
        osa.value = osa.value.copy(
            overview = overview ?: osa.value.overview,
            timeline = dayTimeline ?: osa.value.timeline,
            pending = pending.await()?.size,
            firstPending = pending.await()?.firstOrNull()?.let(::PendingItem),
            alertsToday = alerts.takeIf { OverviewSection.ALERTS !in failed }?.sumOf { it!!.count },
            alertsCapped = alerts.any { it?.capped == true },
            safetyToday = safety.await(),
            failed = failed,
            childTimelines = dayTimeline?.let { osa.value.childTimelines + (it.date to it) } ?: osa.value.childTimelines,
            zoneEvents = zones ?: osa.value.zoneEvents,
        )
    }
}
