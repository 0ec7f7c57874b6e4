package app.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.FamilyRepository
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The call screen: starts and ends calls through [callManager] and follows the call signalling
 * that arrives on [webSocketClient] (CallEventHandler) and the manager's own state.
 */
class CallViewModel(
    @JvmField val callManager: CallManager,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val familyRepository: FamilyRepository,
) : ViewModel() {
    @JvmField val uiState = MutableStateFlow(CallUiState())

    /** The offer of the call ringing on this device, until it is answered or ends. */
    internal var incomingCall: Incoming? = null

    /** Ends an outgoing call that the other side never reports as ringing. */
    internal var ringingJob: Job? = null

    private var timerJob: Job? = null

    /** The last call.reject / call.unavailable message, kept after the call is cleaned up. */
    internal var endPayload: JSONObject? = null

    init {
        viewModelScope.launch { webSocketClient.events.collect(CallEventHandler(viewModelScope, this@CallViewModel)) }
        viewModelScope.launch { callManager.callState.collect(CallStateChangeListener(this@CallViewModel)) }
        viewModelScope.launch { callManager.mediaTypeState.collect(MediaStateChangeListener(this@CallViewModel)) }
    }

    /**
     * Calls user [id]. [type] is the media ("audio" or "video"); [name], [label] and [detail] are
     * what the screen shows of the other side. The microphone starts muted unless [connectOnStart].
     */
    fun startCall(id: Int, type: String?, name: String?, label: String?, detail: String?, connectOnStart: Boolean) {
        val media = type ?: "audio"
        cleanup()
        endPayload = null
        uiState.value = CallUiState(
            callState = CallState.OUTGOING,
            remoteName = name,
            remoteNumber = label,
            statusText = detail,
            remoteTid = id,
            media = media,
            muted = !connectOnStart,
            videoOn = media == "video",
        )
        viewModelScope.launch { callManager.startOutgoing(id, media) }
        ringingJob = viewModelScope.launch {
            delay(RINGING_TIMEOUT_MS)
            if (uiState.value.callState == CallState.OUTGOING) {
                uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteUnavailable), errorText = "unavailable") }
                callManager.hangUp("no_answer")
                cleanup()
            }
        }
    }

    /** Calls the last other side again, with the same media. */
    fun retry() {
        val last = uiState.value
        val id = last.remoteTid ?: return
        startCall(id, last.media, last.remoteName, last.remoteNumber, last.statusText, !last.muted)
    }

    fun endCall() {
        callManager.hangUp("local")
        uiState.update { it.copy(callState = it.callState.transition(CallEvent.LocalEnd)) }
        cleanup()
    }

    /** The call is up: count its time on the screen. */
    internal fun enterActiveState() {
        ringingJob?.cancel()
        ringingJob = null
        if (timerJob?.isActive == true) return
        val started = System.currentTimeMillis()
        timerJob = viewModelScope.launch {
            while (true) {
                val seconds = (System.currentTimeMillis() - started) / 1000
                uiState.update { it.copy(timerText = "%d:%02d".format(seconds / 60, seconds % 60)) }
                delay(1000)
            }
        }
    }

    internal fun storeEndPayload(json: JSONObject) {
        endPayload = json
    }

    /** Stops the call's jobs and forgets its offer; the screen state stays for the ended panel. */
    internal fun cleanup() {
        ringingJob?.cancel()
        ringingJob = null
        timerJob?.cancel()
        timerJob = null
        incomingCall = null
    }

    companion object {
        const val RINGING_TIMEOUT_MS = 30_000L
    }
}
