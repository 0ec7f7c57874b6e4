package app.childhome

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.rules.RuleDao
import com.welleren.data.api.RequestsApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow

class AppRulesViewModel(
    internal val authRepository: AuthRepository,
    internal val requestsApi: RequestsApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val ruleDao: RuleDao,
    internal val context: Context,
) : ViewModel() {
    /** The app picked for a request and whether its confirmation shows. */
    val state = MutableStateFlow(ChildAppsState())

    /** Picks the app [id] and asks for confirmation. */
    fun select(id: Int) {
        state.value = state.value.copy(selectedId = id, showConfirm = true)
    }
}
