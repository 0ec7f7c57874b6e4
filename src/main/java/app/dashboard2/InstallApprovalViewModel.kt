package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.InstallApprovalApi
import com.welleren.data.api.RequestsApi
import com.welleren.service.DeviceWebSocketClient

/** The install_approval route's view model: ConfigRepository as the DI builds it. */
class InstallApprovalViewModel(
    authRepository: AuthRepository,
    deviceFilter: DeviceFilter,
    deviceApi: DeviceApi,
    installApprovalApi: InstallApprovalApi,
    internal val requestsApi: RequestsApi,
    context: Context,
    internal val webSocketClient: DeviceWebSocketClient,
) : ConfigRepository(SavedStateHandle(), deviceFilter, context, authRepository, deviceApi, installApprovalApi)
