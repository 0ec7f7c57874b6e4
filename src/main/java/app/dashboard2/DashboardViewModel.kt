package app.dashboard2

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceRepository
import app.ralrelia.FeatureFlags
import app.ralrelia.PinRepository
import app.ralrelia.SelfDeviceHealer
import app.remote.RemoteClient
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.BillingApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyOverviewDto
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.TeamsApi
import com.welleren.data.model.Device
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.service.PinState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import update.ScreenTimeRepository

/**
 * The parent dashboard: the dashboard model (DashboardRefresher), the safe-search setting
 * (SafeSearchSync) and the notices (TrialStatusChecker). The APIs the DI branch doesn't hand over
 * come from the app's component.
 */
class DashboardViewModel(
    internal val authRepository: AuthRepository,
    internal val organizationsApi: OrganizationsApi,
    internal val billingApi: BillingApi,
    internal val pinState: PinState,
    internal val pinRepository: PinRepository,
    internal val deviceRepository: DeviceRepository,
    internal val selfDeviceHealer: SelfDeviceHealer,
    internal val screenTimeRepository: ScreenTimeRepository,
    internal val remoteClient: RemoteClient,
    internal val familyApi: FamilyApi,
    internal val prefs: SharedPreferences,
    internal val context: Context,
    internal val featureFlags: FeatureFlags,
) : ViewModel() {
    internal val pinSettings = PinSettings() // the settings screen's PIN section (PinSettings.kt)

    private val component get() = (context.applicationContext as HiltApp).component
    internal val appContext: Context get() = context
    internal val deviceApi: DeviceApi get() = component.deviceApi.get()
    internal val activityApi: ActivityApi get() = component.activityApi.get()
    internal val reportsApi: ReportsApi get() = component.reportsApi.get()
    internal val teamsApi: TeamsApi get() = component.teamsApi.get()
    internal val ruleApi: RuleApi get() = component.ruleApi.get()
    internal val repository get() = component.safeSearchRepository.get()

    internal val reloadFlag = AtomicBoolean(true)
    internal val selectedDeviceId = AtomicReference<Int?>(null)
    internal val overviewEnabled = true

    internal val state = MutableStateFlow(Dashboard2State())
    internal val notices = MutableStateFlow(ParentNoticesState())
    /** The subscription card's state: the billing status as the server answers it. */
    internal val subscription = MutableStateFlow(ChildSyncUiState(isPlaceholder = true))

    val uiState: StateFlow<ParentNoticesState> = notices

    /** Reloads the dashboard and the notices in viewModelScope; the job ends once both are written. */
    fun refresh(): Job = viewModelScope.launch {
        launch { TrialStatusChecker(this@DashboardViewModel)(this) }
        launch {
            runCatching { billingApi.getStatus(authRepository.token()) }.onSuccess {
                subscription.value = ChildSyncUiState(status = it["status"] as? String ?: "", expiresAt = it["expires_at"] as? String ?: "")
            }
        }
        launch { repository.refresh() }
        DashboardRefresher(this@DashboardViewModel).refresh(this)
        state.value = state.value.copy(entries = pendingTasks)
    }

    /** Approves a completed task (ApproveTaskJob); it leaves the list at once and comes back if the server refuses. */
    fun approveTask(taskId: Int): Job = viewModelScope.launch { ApproveTaskJob(this@DashboardViewModel, taskId)() }

    fun setSafeSearch(adultsOnly: Boolean): Job =
        viewModelScope.launch { SafeSearchSync(this@DashboardViewModel, adultsOnly)(this) }

    /** A device's row: its member, and the member's score when it loads. */
    internal suspend fun loadDeviceState(device: Device, token: String): DeviceDashState {
        val details = device.user_id?.let { id -> runCatching { component.analyticsApi.get().getScore(id.toString(), 7) }.getOrNull() }
        val name = device.user_name.ifBlank { device.name }
        return DeviceDashState(device.id, device.name, name, device.name, device.user_id, (details?.get("score") as? Number)?.toInt(), details)
    }

    /** Completed tasks waiting for the parent's approval. */
    internal suspend fun pendingApprovalCount(token: String): Int =
        component.tasksApi.get().listOrgTasks(token, mapOf("status" to "completed")).also { pendingTasks = it.mapNotNull(TaskMapper::fromMap) }.size

    private var pendingTasks: List<OrgTask> = emptyList()
    internal val session get() = authRepository
    internal val errorContext: Context get() = context
    internal val api get() = component.tasksApi.get()

    internal suspend fun pendingRequestCount(token: String): Int =
        component.requestsApi.get().getPending(authRepository.organizationId()?.toString().orEmpty()).size

    internal suspend fun loadOverview(token: String): FamilyOverviewDto = familyApi.overview(token)

    companion object {
        /** The missing-PIN lookup and notice run unless this is set. */
        internal const val pinCheckDisabled = false
    }
}

/** The family's safe-search setting on the server; [mode] is the last one it read or accepted. */
class SafeSearchRepository(private val authRepository: AuthRepository, private val familyApi: FamilyApi) {
    val mode = MutableStateFlow<String?>(null)

    /** Reads the family's mode from the server; a failed read keeps the last one. */
    suspend fun refresh() {
        runCatching { familyApi.safeSearch(authRepository.token()) }.onSuccess { mode.value = it["mode"] as? String }
    }

    suspend fun setSafeSearch(target: String): Result<Unit> = runCatching {
        familyApi.setSafeSearch(authRepository.token(), mapOf("mode" to target))
        mode.value = target
    }
}
