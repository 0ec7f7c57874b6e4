/*
 * Keeps a focus timer's state in step with the backend. startSession asks the server for a session
 * and stores the id it returns, and completeSession reports a session as done and counts it. Both
 * publish through one state flow, setting isSyncing while a request runs and syncError on a
 * missing credential or any exception. Neither checks whether another request is already in
 * flight.
 */
package app.focus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.CodeMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.FocusApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel del temporizador de enfoque: sincroniza el inicio y el fin de las
 * sesiones con el backend.
 */
class FocusViewModel(
    private val authRepository: AuthRepository,
    private val focusApi: FocusApi,
) : ViewModel() {

    private val _timerState = MutableStateFlow(FocusTimerState())
    val timerState: StateFlow<FocusTimerState> = _timerState

    fun startSession(preset: String, durationMinutes: Int) {
        viewModelScope.launch {
            try {
                val token = authRepository.currentToken()
                val deviceCode = CodeMapper.deviceCode(authRepository.store)
                // Without a token or device code no request is sent; only syncError is set, and
                // isSyncing keeps its value.
                if (token == null || deviceCode == null) {
                    _timerState.value = _timerState.value.copy(syncError = true)
                    return@launch
                }
                // Clearing the old error here hides the hint while the new request runs.
                _timerState.value = _timerState.value.copy(isSyncing = true, syncError = false)

                val response = focusApi.startSession(
                    token,
                    mapOf("device_id" to deviceCode, "preset" to preset, "duration_minutes" to durationMinutes)
                )
                // A missing or non-numeric id leaves activeSessionId null, and a number such as
                // 12.0 becomes 12.
                val sessionId = (response["id"] as? Number)?.toInt()
                _timerState.value = _timerState.value.copy(isSyncing = false, activeSessionId = sessionId)
            } catch (e: Exception) {
                _timerState.value = _timerState.value.copy(isSyncing = false, syncError = true)
            }
        }
    }

    fun completeSession(sessionId: Int) {
        viewModelScope.launch {
            try {
                val token = authRepository.currentToken() ?: run {
                    _timerState.value = _timerState.value.copy(syncError = true)
                    return@launch
                }
                _timerState.value = _timerState.value.copy(isSyncing = true, syncError = false)

                focusApi.completeSession(token, sessionId)
                // The count rises only after the server call returns without throwing, so a failed
                // completion leaves it and the active id unchanged.
                _timerState.value = _timerState.value.copy(
                    isSyncing = false,
                    activeSessionId = null,
                    completedSessions = _timerState.value.completedSessions + 1
                )
            } catch (e: Exception) {
                _timerState.value = _timerState.value.copy(isSyncing = false, syncError = true)
            }
        }
    }
}
