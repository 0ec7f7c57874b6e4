package app.setup

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** One setup run for the signed-in account. */
class SetupViewModel(
    internal val authRepository: AuthRepository,
    internal val appScope: CoroutineScope,
) : ViewModel() {
    internal val _state = MutableStateFlow(SetupUiState())
    val uiState: StateFlow<SetupUiState> = _state

    /**
     * Checks the session in [appScope] (so it completes when the screen goes) and records
     * whether setup is done. [hostContext] is the screen's host.
     */
    internal suspend fun runSetup(hostContext: Context) {
        _state.update { it.copy(busy = true, failed = false) }
        val ok = appScope.async { authRepository.refreshSession() }.await()
        _state.update { it.copy(busy = false, done = ok, failed = !ok) }
    }
}

data class SetupUiState(
    val busy: Boolean = false,
    val done: Boolean = false,
    val failed: Boolean = false,
)
