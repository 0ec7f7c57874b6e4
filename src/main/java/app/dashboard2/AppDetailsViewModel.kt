package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ActivityHistoryApi
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.DeviceHealthApi
import com.welleren.data.api.InstalledAppsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.model.InstalledAppDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The installed apps of the selected device and the changes made to them. */
class AppDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    internal val deviceFilter: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val installedAppsApi: InstalledAppsApi,
    internal val deviceHealthApi: DeviceHealthApi,
    internal val rules: RuleApi,
    internal val deviceApi: DeviceApi,
    internal val categoryApi: AppCategoryApi,
    internal val activityHistoryApi: ActivityHistoryApi,
) : ViewModel() {
    /** The device selected when the view model was made; 0 when none was selected. */
    internal val deviceId: Int = deviceFilter.selectedId() ?: 0
    val state = MutableStateFlow(AppDetailsState())
    /** The same flow as [state]. */
    val uiState: MutableStateFlow<AppDetailsState> = state
    /** Whether the app should be launched in the background, as the device reports it. */
    internal val events = MutableSharedFlow<Boolean>()

    /** Loads the daily activity of the device's user over the last week for the USAGE tab. */
    suspend fun loadUsage() {
        try {
            val token = authRepository.token()
            val userId = deviceApi.getDevice(token, deviceId).user_id ?: return
            val usage = activityHistoryApi.daily(token, userId, 7, null, null, java.util.TimeZone.getDefault().id)
            state.value = state.value.copy(usageData = usage)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = state.value.copy(message = ErrorMapper.messageFor(context, e))
        }
    }

    /** Opens or closes the app editor. */
    fun onAction(action: AppDetailsAction) {
        state.value = state.value.copy(selectedApp = (action as? AppDetailsAction.Select)?.app)
    }

    /**
     * Runs [block] with the session token for [app], keeping the app in savingApps meanwhile, and
     * shows the text it returns or the error.
     */
    fun updateApp(app: InstalledAppDto, block: suspend (String) -> String) {
        viewModelScope.launch {
            state.value = state.value.copy(savingApps = state.value.savingApps + app.id)
            val message = try {
                block(authRepository.token())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorMapper.messageFor(context, e)
            }
            state.value = state.value.copy(savingApps = state.value.savingApps - app.id, message = message)
        }
    }
}
