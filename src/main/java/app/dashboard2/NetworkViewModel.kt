package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.NetworkApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NetworkViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val networkApi: NetworkApi,
) : ViewModel() {
    val state = MutableStateFlow(NetworkScreenState(emptyList(), deviceFilter.selectedId() != null, false, deviceFilter.selectedId() == null, null, null))

    init {
        // The selected device's connectivity events; a failure sets error.
        deviceFilter.selectedId()?.let { deviceId ->
            viewModelScope.launch {
                state.value = try {
                    state.value.copy(events = networkApi.getEvents(authRepository.accessToken(), deviceId), isLoading = false)
                } catch (e: Exception) {
                    state.value.copy(isLoading = false, error = ErrorMapper.messageFor(context, e))
                }
            }
        }
    }
}

/** The network monitor's event type (NetworkScreenState.events): a connectivity event the device posted. */
object BackendMonitor {
    /** [action_key] the protected action, [note] its outcome, [details] "warning_shown". */
    data class BackendNetworkEvent(val id: Int, val action_key: String, val details: String, val occurred_at: String, val note: String? = null)
}
