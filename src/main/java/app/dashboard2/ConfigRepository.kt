package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.InstallApprovalApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A child's install-approval mode, changed through InstallApprovalUpdate. */
open class ConfigRepository(
    savedStateHandle: SavedStateHandle,
    internal val deviceFilter: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val installApprovalApi: InstallApprovalApi,
) : ViewModel() {
    val state = MutableStateFlow(InstallApprovalState())

    init { load() }

    /**
     * Reads the mode of the child whose device is selected (else the first child device's user);
     * without a child device the state stays empty.
     */
    fun load() {
        viewModelScope.launch {
            try {
                val token = authRepository.getAccessToken()
                val devices = deviceApi.getDevices(token).filter { !it.is_admin_device && it.user_id != null }
                val userId = (devices.firstOrNull { it.id == deviceFilter.selectedId() } ?: devices.firstOrNull())?.user_id ?: return@launch
                val config = installApprovalApi.getConfig(token, userId)
                state.value = state.value.copy(mode = config["mode"] as? String ?: "notify_only", childSubaccountUserId = userId, error = null)
            } catch (e: Exception) {
                state.value = state.value.copy(error = ErrorMapper.toMessage(context, e))
            }
        }
    }

    fun updateMode(newMode: String) {
        viewModelScope.launch { InstallApprovalUpdate(this@ConfigRepository, newMode).invoke(this) }
    }
}
