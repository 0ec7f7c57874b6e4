package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import kotlinx.coroutines.flow.MutableStateFlow

class DeviceGroupViewModel(
    savedStateHandle: SavedStateHandle,
    internal val deviceFilter: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val orgApi: OrganizationsApi,
) : ViewModel() {
    // Falls back to the selected device when no "deviceId" argument was passed.
    internal val deviceId: Int = savedStateHandle.get<Int>("deviceId") ?: deviceFilter.currentId()
    internal val state = MutableStateFlow(DeviceGroupUiState())
}
