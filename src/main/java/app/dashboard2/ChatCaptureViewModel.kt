package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ParentSafetyApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow

class ChatCaptureViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val parentSafetyApi: ParentSafetyApi,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel() {
    internal val state = MutableStateFlow(ChatCaptureState())
}
