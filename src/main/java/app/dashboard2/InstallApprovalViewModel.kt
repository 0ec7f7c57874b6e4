package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.InstallApprovalApi
import com.welleren.data.api.RequestsApi
import com.welleren.service.DeviceWebSocketClient

class InstallApprovalViewModel(
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val installApprovalApi: InstallApprovalApi,
    internal val requestsApi: RequestsApi,
    internal val context: Context,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel()
