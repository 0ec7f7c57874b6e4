package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.InstalledAppsApi
import com.welleren.data.api.StudyModeApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppUsageViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val profiles: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val studyModeApi: StudyModeApi,
    internal val installedAppsApi: InstalledAppsApi,
) : ViewModel() {
    internal val state = MutableStateFlow(AppUsageUiState())

    fun refresh(contextProfileId: Int) {
        viewModelScope.launch { loadRules(contextProfileId) }
    }

    /** Turns study mode on or off for the profile, then loads it again. */
    fun setStudyMode(contextProfileId: Int, active: Boolean) {
        state.value = state.value.copy(saving = true, error = null)
        viewModelScope.launch {
            try {
                val deviceId = profiles.currentId()
                studyModeApi.updateConfig(profiles.getDevice(deviceId).user_id ?: 0, deviceId, mapOf("active" to active))
            } catch (e: Exception) {
                state.value = state.value.copy(saving = false, error = app.errors.ErrorMapper.message(context, e))
                return@launch
            }
            loadRules(contextProfileId)
        }
    }
}
