package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.InstallApprovalApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A child's install-approval mode, changed through InstallApprovalUpdate. */
class ConfigRepository(
    savedStateHandle: SavedStateHandle,
    internal val deviceFilter: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val installApprovalApi: InstallApprovalApi,
) : ViewModel() {
    val state = MutableStateFlow(InstallApprovalState())

    fun updateMode(newMode: String) {
        viewModelScope.launch { InstallApprovalUpdate(this@ConfigRepository, newMode).invoke(this) }
    }
}
