package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.ParentSafetyApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper

class ChatCaptureViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val parentSafetyApi: ParentSafetyApi,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel() {
    internal val state = MutableStateFlow(ChatCaptureState())

    init {
        // The flagged media of the family's children, newest first.
        viewModelScope.launch {
            state.value = try {
                state.value.copy(flaggedMedia = parentSafetyApi.media(authRepository.token(), null), error = null)
            } catch (e: Exception) {
                state.value.copy(error = ErrorMapper.messageFor(context, e))
            }
        }
    }
}
