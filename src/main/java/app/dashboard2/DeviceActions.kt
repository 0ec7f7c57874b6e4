/*
 * Holds the device details screen state in one flow, along with the actions that change it. Route
 * arguments in the saved state give the user and device ids, and a positive device id is pushed
 * into the shared device filter at construction. Longer work such as AI refresh, assignment, sync
 * and update runs in viewModelScope through task objects that receive this ViewModel and write
 * back into uiState. The short setters copy the current state with one field changed.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.biometric.ui.deviceChoices
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import helper.SettingsHelper
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.ChildBreaksApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.MessagesApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ParentLocationApi
import com.welleren.data.api.ParentSafetyApi
import com.welleren.data.api.RemoteSafetyApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ScreenshotsApi
import com.welleren.data.api.ServiceCatalogApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel holding the device details state and its actions.
 */
class DeviceActions(
    savedStateHandle: SavedStateHandle,
    val authRepository: AuthRepository,
    val deviceSelection: DeviceFilter,
    val deviceApi: DeviceApi,
    val analyticsApi: AnalyticsApi,
    val ruleApi: RuleApi,
    val activityApi: ActivityApi,
    val messagesApi: MessagesApi,
    val reportsApi: ReportsApi,
    internal val organizationsApi: OrganizationsApi,
    val appCategoryApi: AppCategoryApi,
    val serviceApi: ServiceCatalogApi,
    val childBreaksApi: ChildBreaksApi,
    val coinsApi: CoinsApi,
    val settingsRepository: SettingsHelper,
    val remoteSafetyApi: RemoteSafetyApi,
    internal val familyApi: FamilyApi,
    val locationApi: ParentLocationApi,
    val screenshotsApi: ScreenshotsApi,
    val context: Context,
) : ViewModel() {

    /**
     * A missing userId argument becomes 0.
     */
    internal val userId: Int = savedStateHandle["userId"] ?: 0
    /**
     * Zero or negative ids become null, so a route value of 0 is treated as no device, while 7
     * stays 7.
     */
    internal val deviceId: Int? = savedStateHandle.get<Int>("device")?.takeIf { it > 0 }

    internal val uiState = MutableStateFlow(
        DeviceDetailsState(
            null, null, null, null, null, null, null, false, PermissionSet(null), null, true, null, false,
            "", null, null, false, 30, false, false, null, null, emptyMap(), emptyMap(), null, emptyList(), false,
            null, false, false, false, null, null, null, null, ChoiceMode.BOTH, emptyList(), null, null,
        ),
    )
    /**
     * Exposes the same flow object as uiState, so writes through either are seen by both.
     */
    val state: MutableStateFlow<DeviceDetailsState> = uiState

    /** The parent safety requests (captured chats), from the app's component as DashboardViewModel reads its APIs. */
    internal val api: ParentSafetyApi get() = (context.applicationContext as HiltApp).component.parentSafetyApi.get()

    var loadJob: Job? = null
    var refreshJob: Job? = null

    init {
        // The filter is only told about a valid route device; without one, its selection stays as
        // it was.
        deviceId?.let { deviceSelection.select(it) }
    }

    fun refreshAi() {
        viewModelScope.launch(block = AiRefreshTask(this))
    }

    fun getDeviceId(): Int {
        // Prefers the loaded device's id, then the route id, then 0; with no device loaded and
        // route device 7, the result is 7.
        return uiState.value.device?.id ?: deviceId ?: 0
    }

    fun setErrorMessage(message: String) {
        uiState.value = uiState.value.copy(message = message)
    }

    fun setRefreshing(refreshing: Boolean) {
        uiState.value = uiState.value.copy(refreshing = refreshing)
    }

    fun setProcessing(processing: Boolean) {
        // Turning processing off is ignored while a submission is running.
        if (processing || !uiState.value.submitting) {
            uiState.value = uiState.value.copy(processing = processing)
        }
    }

    fun selectDevice(enabled: Boolean) {
        val current = uiState.value
        // Disabling keeps the old selection; enabling picks from the device choices built from the
        // current state.
        val currentSelectedId = when {
            !enabled -> current.selectedId
            else -> {
                val family = deviceChoices(current)
                val currentDeviceId = current.device?.id
                // The current device stays selected if it is among the choices; otherwise the
                // first choice wins, and with no choices the id is null.
                family.firstOrNull { currentDeviceId != null && it.id == currentDeviceId }?.id
                    ?: family.firstOrNull()?.id
            }
        }
        uiState.value = current.copy(selectionMode = enabled, selectedId = currentSelectedId)
    }

    fun assignDevices(targetId: Int, groups: List<DeviceGroup>) {
        // Any running refresh is cancelled, and the old message and assigned items are cleared,
        // before the assignment task starts.
        refreshJob?.cancel()
        uiState.value = uiState.value.copy(message = null, assignedItems = emptyList())
        viewModelScope.launch(block = AssignDevicesTask(targetId, this, groups))
    }

    fun syncData(pullRefresh: Boolean) {
        // A sync requested while loading is dropped rather than queued.
        if (uiState.value.loading) return
        viewModelScope.launch(block = SyncTask(this, pullRefresh))
    }

    /** Loads the family entry of child [id] into detail; a failure's text goes to error. */
    fun load(id: Int) {
        viewModelScope.launch {
            try {
                val child = familyApi.overview(authRepository.token()).children.firstOrNull { it.user_id == id }
                // The child is applied only if the same id is still selected, so a load finishing
                // after the selection changed is discarded; no matching child sets detail to null.
                if (uiState.value.selectedId == id) uiState.value = uiState.value.copy(detail = child)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Uses the exception's class name when it has no message.
                uiState.value = uiState.value.copy(error = e.message ?: e.javaClass.simpleName)
            }
        }
    }

    fun setSettings(level: AlertLevel) {
        uiState.value = uiState.value.copy(aiCoaching = level)
    }

    fun setFocusedItemId(itemId: Int?) {
        uiState.value = uiState.value.copy(focusedItemId = itemId)
    }

    /** Loads the remote actions list when the device supports remote actions. */
    internal suspend fun fetchRemoteActions() {
        // Without the remote_actions permission nothing is fetched and the old list stays.
        if (!uiState.value.permissions.has("remote_actions")) return
        val token = authRepository.getAccessToken()
        // runCatching turns any throwable, cancellation included, into null, which leaves
        // remoteActions unchanged.
        val results = runCatching {
            remoteSafetyApi.list(token, getDeviceId())
        }.getOrNull()
        if (results != null) {
            uiState.value = uiState.value.copy(remoteActions = results)
        }
    }

    internal fun updateItemById(selectedGroupId: Long, searchQuery: (LockState) -> LockState) {
        val lock = uiState.value.lock
        // The change is applied only to the current lock with the matching id; otherwise state is
        // untouched.
        if (lock == null || lock.id != selectedGroupId) return
        uiState.value = uiState.value.copy(lock = searchQuery(lock))
    }

    fun launchUpdate(deviceDetailsOpen: Int, search: @JvmSuppressWildcards (String) -> Unit) {
        viewModelScope.launch(block = UpdateTask(this, search, deviceDetailsOpen))
    }
}
