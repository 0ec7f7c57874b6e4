/*
 * Holds the device health screen state for one child id and exposes it as a read-only StateFlow
 * backed by a mutable one. refresh runs loadDeviceHealth in viewModelScope and passes the view
 * model itself, so the work is cancelled when the view model is cleared.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.resolveChildId
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceHealthApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeviceHealthViewModel(
    savedStateHandle: SavedStateHandle,
    deviceSelection: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val api: DeviceHealthApi,
) : ViewModel() {
    // Falls back to the currently selected device when no "childId" argument was passed.
    internal val childId: Int = resolveChildId(savedStateHandle.get<Int>("childId"), deviceSelection.selectedId())
    /**
     * The initial state is built from eight positional arguments, so their order must match
     * DeviceHealthUiState's constructor.
     */
    internal val _state = MutableStateFlow(DeviceHealthUiState(null, false, true, null, false, null, null, false))
    /**
     * Widening to StateFlow stops callers from assigning values through uiState.
     */
    val uiState: StateFlow<DeviceHealthUiState> = _state

    fun refresh() {
        // Each call launches a new coroutine, so overlapping refreshes run concurrently.
        viewModelScope.launch { loadDeviceHealth(this@DeviceHealthViewModel) }
    }
}
