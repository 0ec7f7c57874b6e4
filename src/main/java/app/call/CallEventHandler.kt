/*
 * Feeds a call view model's UI state from three flows. Signalling JSON is parsed, filtered to the
 * active call and dispatched by type to state transitions, peer-connection updates and cleanup.
 * Manager call-state emissions are merged so that the UI only moves forward in state order and
 * stays ENDED until IDLE resets it. Media emissions overwrite the UI's media string when it
 * differs.
 */
package app.call

import android.util.Log
import app.calllog.IncomingCallParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import org.webrtc.SessionDescription

/**
 * Dispatches call signalling messages (JSON) by their type and updates the
 * view model's call state. Messages for another call than the active one are
 * ignored, except for incoming calls.
 */
class CallEventHandler(
    scope: CoroutineScope,
    private val vm: CallViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Expects raw JSON strings; text that does not parse as a JSON object is dropped silently.
        val raw = value as String
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return
        val type = json.optString("type")
        val eventCallId = json.optString("call_id")
        // The UI's call id wins; the manager's id is used only when the UI has none.
        val activeCallId = vm.uiState.value.callId ?: vm.callManager.getCallIdOrNull()
        // Events for another call return early, but call.incoming and events without a call_id
        // always pass.
        if (type != "call.incoming" && eventCallId.isNotEmpty() && activeCallId != eventCallId) return

        when (type) {
            "call.incoming" -> {
                val incoming = IncomingCallParser.parse(json) ?: return
                Log.i("ExampleApp.CallVM", "action=call.incoming callId=${incoming.callId} from=${incoming.callerUserId}")
                vm.incomingCall = incoming
                // Overwrites the per-call fields so mute and error left from a prior call are
                // cleared; a blank caller name becomes null, and video starts on only for media
                // "video".
                vm.uiState.update { it.copy(callState = CallState.INCOMING, remoteTid = incoming.callerUserId, remoteName = incoming.callerName.takeUnless { name -> name.isBlank() }, remoteAvatar = incoming.callerAvatar, remoteColor = incoming.callerColor, media = incoming.media, callId = incoming.callId, muted = false, errorText = null, videoOn = incoming.media == "video") }
            }
            "call.ringing" -> {
                Log.d("ExampleApp.CallVM", "action=call.ringing")
                vm.ringingJob?.cancel()
                vm.uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteRinging)) }
            }
            "call.answer" -> {
                val sdpAnswer = json.optString("sdp_answer")
                Log.i("ExampleApp.CallVM", "action=call.answer")
                val manager = vm.callManager
                val pc = manager.peerConnection
                if (pc != null) {
                    Log.i("ExampleApp.CallManager", "action=onRemoteAnswer callId=${manager.callId}")
                    val description = SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer)
                    // The answer is applied before remoteDescriptionSet is raised and the ICE
                    // buffer is flushed, so queued candidates are added after the remote
                    // description.
                    pc.setRemoteDescription(SdpKeyLogger("setRemoteDescription", 0), description)
                    manager.remoteDescriptionSet = true
                    manager.flushIceBuffer()
                    manager.callState.value = manager.callState.value.transition(CallEvent.RemoteAnswer)
                }
                // This and enterActiveState run even when there is no peer connection.
                vm.uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteAnswer)) }
                vm.enterActiveState()
            }
            "call.reject" -> {
                // Defaults to "rejected", which also becomes the errorText.
                val reason = json.optString("reason", "rejected")
                Log.i("ExampleApp.CallVM", "action=call.reject reason=$reason")
                vm.uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteReject), errorText = reason) }
                vm.storeEndPayload(json)
                vm.cleanup()
            }
            "call.end", "call.cancel" -> {
                Log.i("ExampleApp.CallVM", "action=call.end/cancel")
                vm.uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteEnd)) }
                // Unlike reject and unavailable, this branch also tells the manager and stores no
                // end payload.
                vm.callManager.onRemoteEnd()
                vm.cleanup()
            }
            "call.unavailable" -> {
                Log.i("ExampleApp.CallVM", "action=call.unavailable")
                vm.uiState.update { it.copy(callState = it.callState.transition(CallEvent.RemoteUnavailable), errorText = "unavailable") }
                vm.storeEndPayload(json)
                vm.cleanup()
            }
        }
    }
}

class CallStateChangeListener(private val vm: CallViewModel) : FlowCollector<CallState> {
    override suspend fun emit(value: CallState) {
        val newState = value
        vm.uiState.update { s ->
            when {
                // IDLE after ENDED resets to a fresh CallUiState; otherwise ENDED is kept, and
                // ENDED arriving while the UI is IDLE is ignored.
                newState == CallState.IDLE && s.callState == CallState.ENDED -> CallUiState()
                s.callState == CallState.ENDED || (newState == CallState.ENDED && s.callState == CallState.IDLE) -> s
                // Any other state applies only when its ordinal is higher than the current one.
                newState.ordinal > s.callState.ordinal -> s.copy(callState = newState)
                else -> s
            }
        }
        // Fires on each ACTIVE emission, whether or not the UI state changed above.
        if (newState == CallState.ACTIVE) vm.enterActiveState()
    }
}

class MediaStateChangeListener(private val vm: CallViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val media = value
        vm.uiState.update { s -> if (s.media != media) s.copy(media = media) else s }
    }
}
