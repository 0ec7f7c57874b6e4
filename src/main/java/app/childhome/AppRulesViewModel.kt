package app.childhome

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.rules.RuleDao
import com.welleren.data.api.RequestsApi
import com.welleren.service.DeviceWebSocketClient

class AppRulesViewModel(
    internal val authRepository: AuthRepository,
    internal val requestsApi: RequestsApi,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val ruleDao: RuleDao,
    internal val context: Context,
) : ViewModel()
