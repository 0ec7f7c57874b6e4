package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.ReportsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The activity page: the devices whose activity can be opened, and the one chosen. */
class ActivityViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val analyticsApi: AnalyticsApi,
    internal val reportsApi: ReportsApi,
    internal val deviceApi: DeviceApi,
) : ViewModel() {

    val uiState = MutableStateFlow(ActivityUiState())

    /** The device opened when none is chosen: the one selected across the app. */
    internal val defaultId: Int get() = deviceSelection.currentId()

    init {
        reload()
    }

    /** Reloads the devices; the chosen one is the app-wide selection when it is among them. */
    fun reload() {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            try {
                val devices = deviceApi.getDevices(authRepository.token())
                val selectedId = uiState.value.selection?.id ?: deviceSelection.selectedId()
                uiState.value = uiState.value.copy(
                    devices = devices,
                    selection = devices.firstOrNull { it.id == selectedId },
                    isLoading = false,
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(isLoading = false, error = ErrorMapper.messageFor(context, e))
            }
        }
    }
}
