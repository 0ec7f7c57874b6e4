/*
 * Holds the requests screen state, which starts with empty request lists and groups. The first
 * load starts when the view-model is created. Refreshes and caller-supplied actions run in
 * viewModelScope, so they stop when the view-model is cleared. Each action goes through runRequest
 * together with this view-model.
 */
package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.store.InstallRequestStore
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.TasksApi
import com.welleren.service.DeviceWebSocketClient
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Requests screen view-model: loads the requests on start and runs actions in viewModelScope.
class RequestsViewModel constructor(
    internal val authRepository: AuthRepository,
    internal val requestsApi: RequestsApi,
    private val tasksApi: TasksApi,
    private val eventChannel: EventChannel,
    private val prefs: InstallRequestStore,
    @ApplicationContext internal val context: Context,
    private val webSocketManager: DeviceWebSocketClient,
) : ViewModel() {

    /**
     * Internal, so that package-level coroutines such as requestsLoadCoroutine can write the
     * state.
     */
    internal val _uiState = MutableStateFlow(
        RequestsUiState(
            emptyList(),
            RequestGroups(emptyList(), emptyList(), emptyList(), emptyList()),
            true,
            false,
            null,
            null,
        )
    )
    /**
     * Screens read this view only and cannot write it.
     */
    val uiState: StateFlow<RequestsUiState> = _uiState

    init {
        viewModelScope.launch { requestsLoadCoroutine() }
    }

    fun refreshAll() {
        viewModelScope.launch { refreshCoroutine(false) }
    }

    fun runAction(block: suspend CoroutineScope.() -> Unit) {
        // Inside the lambda, block runs with the launched coroutine's scope as its receiver.
        viewModelScope.launch { runRequest({ block() }, this@RequestsViewModel) }
    }

}
