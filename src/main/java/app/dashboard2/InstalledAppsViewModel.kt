package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.InstalledAppsApi
import com.welleren.data.api.RuleApi
import com.welleren.data.model.InstalledAppDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A device's installed apps, on which appRuleSync applies one [AppAction] to a selection. */
class InstalledAppsViewModel(
    internal val context: Context,
    internal val tokenProvider: AuthRepository,
    internal val installedAppsApi: InstalledAppsApi,
    internal val ruleApi: RuleApi,
    internal val deviceId: Int,
) : ViewModel() {
    val stateFlow = MutableStateFlow(InstalledAppsState())

    fun reload() {
        viewModelScope.launch {
            runCatching { installedAppsApi.list(deviceId, 0) }.onSuccess { stateFlow.value = stateFlow.value.copy(apps = it) }
                .onFailure { stateFlow.value = stateFlow.value.copy(error = ErrorMapper.message(context, it)) }
        }
    }
}

data class InstalledAppsState(
    val apps: List<InstalledAppDto> = emptyList(),
    val selection: Set<String> = emptySet(),
    val processed: Set<String> = emptySet(),
    val message: String? = null,
    val error: String? = null,
)

/** What appRuleSync does to each app. */
enum class AppAction { BLOCK, HIDE, UNINSTALL }
