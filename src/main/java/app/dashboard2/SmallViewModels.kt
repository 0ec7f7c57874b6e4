package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.remote.RemoteClient
import app.result.ApiError
import app.result.ApiEmpty
import app.result.ApiSuccess
import com.welleren.data.api.LexileoLinkDto
import kotlinx.coroutines.flow.MutableStateFlow

// Owners ActionRunner's kinds call; each holds its state in memory (no API declares their data).

data class RecentState(val isLoading: Boolean = false, val reloads: Int = 0)

/** Recent items; a reload counts itself (what it lists is told by no line). */
class RecentViewModel : ViewModel() {
    val uiState = MutableStateFlow(RecentState())

    fun reload() {
        uiState.value = uiState.value.copy(reloads = uiState.value.reloads + 1)
    }
}

/** The mode chosen last. */
class ModeViewModel : ViewModel() {
    val mode = MutableStateFlow<String?>(null)

    suspend fun applyMode(value: String) {
        mode.value = value
    }
}

data class LexileoUiState(val link: LexileoLinkDto? = null)

/** The child's reading-app link; unlinking drops it (no API unlinks). */
class LexileoViewModel : ViewModel() {
    val uiState = MutableStateFlow(LexileoUiState())

    suspend fun unlink(link: LexileoLinkDto) {
        if (uiState.value.link?.id == link.id) uiState.value = uiState.value.copy(link = null)
    }
}

data class NoteUiState(val text: String = "", val isSubmitting: Boolean = false, val sent: List<String> = emptyList())

/** A note being written; submitting keeps the text among the sent notes and empties the field. */
class NoteViewModel : ViewModel() {
    val uiState = MutableStateFlow(NoteUiState())

    fun submit() {
        val text = uiState.value.text.trim()
        if (text.isEmpty()) return
        uiState.value = uiState.value.copy(text = "", sent = uiState.value.sent + text)
    }
}

/** The passkey sign-in: the credential waiting to be used, the biometric gate and the error. */
data class PasskeyUiState(
    val pendingPasskeyCredential: String? = null,
    val showBiometricGate: Boolean = false,
    val errorMessage: String? = null,
)

/** Signs in with a passkey through the platform's provider (its stand-in, RemoteClient). */
class WebSocketManager(private val context: Context, private val client: RemoteClient = RemoteClient()) : ViewModel() {
    val uiState = MutableStateFlow(PasskeyUiState())

    /** The step before the sign-in: shows the biometric gate. */
    fun proceed() {
        uiState.value = uiState.value.copy(showBiometricGate = true)
    }

    /** Has the provider sign [credential]; [onDone] gets the signed assertion, a failure shows its error. */
    suspend fun signInWithPasskey(credential: String, onDone: (Any?) -> Unit) {
        val result = client.register(context, credential)
        uiState.value = uiState.value.copy(showBiometricGate = false)
        when (result) {
            is ApiSuccess -> {
                uiState.value = uiState.value.copy(pendingPasskeyCredential = null)
                onDone(result.value)
            }
            is ApiError -> uiState.value = uiState.value.copy(errorMessage = result.message)
            ApiEmpty -> Unit
        }
    }
}
