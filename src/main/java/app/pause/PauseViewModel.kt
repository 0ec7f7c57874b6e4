/*
 * Loads one pause of the current user and lets the user resume or pause it, publishing each step
 * as a PauseState. fetchPause has to run first, because resumePause acts only on an Open state;
 * both finish later in viewModelScope.
 */
package app.pause

import android.app.NotificationManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.CancelRepository
import app.ralrelia.RepoException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PauseViewModel(private val repository: CancelRepository, private val context: Context) : ViewModel() {

    val uiState = MutableStateFlow<PauseState>(InitialState)

    /**
     * The same flow object as uiState, not a copy.
     */
    val stateCopy = uiState

    fun resumePause(resume: Boolean) {
        // A call that comes while no Open pause is shown, or while a request is running, is
        // dropped, so a double tap sends one request.
        val snapshot = uiState.value as? Open ?: return
        if (snapshot.busy) return
        val dto = snapshot.pause
        // Marking busy before launching makes calls arriving during the request return early.
        uiState.value = Open(pause = dto, busy = true)
        viewModelScope.launch {
            val pauseId = snapshot.pause.id
            uiState.value = try {
                if (resume) repository.resume(pauseId) else repository.pause(pauseId)
                // Clears the notification posted under this tag, whose id is the pause id (an Int
                // hashes to itself).
                context.getSystemService(NotificationManager::class.java)
                    ?.cancel("partner_pause", pauseId.hashCode())
                ResumedState(didResume = resume)
            } catch (error: RepoException) {
                // A 409 conflict is handled like a pause that can no longer be decided, clearing
                // its notification; other failures give FailedState.
                if (error.code == HttpURLConnection.HTTP_CONFLICT) {
                    context.getSystemService(NotificationManager::class.java)
                        ?.cancel("partner_pause", pauseId.hashCode())
                    NotRequestedState
                } else {
                    FailedState
                }
            } catch (e: Exception) {
                FailedState
            }
        }
    }

    fun fetchPause(pauseId: Int) {
        viewModelScope.launch {
            // only a pause that is still requested can be decided on
            uiState.value = try {
                val myId = repository.userId()
                val dto = repository.api
                    .pauses(myId)
                    .firstOrNull { it.id == pauseId }
                // A missing id and any other status both give NotRequestedState, not FailedState.
                if (dto != null && dto.status == "requested") {
                    Open(pause = dto, busy = false)
                } else {
                    NotRequestedState
                }
            } catch (e: Exception) {
                FailedState
            }
        }
    }
}
