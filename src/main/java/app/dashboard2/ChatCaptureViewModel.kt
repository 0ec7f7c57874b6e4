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

    /**
     * The requests for originals: a fetched status builds the install request (MediaUpdateHandler 1),
     * a request's screen state is kept by id (0) and a failed fetch drops it with its error (2).
     */
    internal val originalLoader = OriginalStatusLoader(
        // No API interface of the app asks the server for an original's status, so a fetch fails.
        fetcher = { throw UnsupportedOperationException("no endpoint serves an original's status") },
        onStatus = { id, dto, _ -> MediaUpdateHandler(this, 1)(id, dto) },
        handler = { id, ui -> MediaUpdateHandler(this, 0)(id, ui) },
        scope = viewModelScope,
        onFailure = { id, e -> MediaUpdateHandler(this, 2)(id, e) },
    )

    init {
        viewModelScope.launch { refresh() }
    }

    /** Loads the flagged media of the family's children, newest first. */
    suspend fun refresh() {
        state.value = try {
            state.value.copy(flaggedMedia = parentSafetyApi.media(authRepository.token(), null), error = null)
        } catch (e: Exception) {
            state.value.copy(error = ErrorMapper.messageFor(context, e))
        }
    }
}
