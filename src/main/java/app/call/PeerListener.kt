/*
 * Receives PeerConnection callbacks and mirrors them into CallManager state: remote tracks,
 * signalling, peer and ICE connection states, and gathering completion. A connection reaching
 * CONNECTED moves the call to ACTIVE and enters call audio mode. FAILED from either the peer
 * connection or ICE starts a relay fallback with ICE restart. Each local ICE candidate is sent
 * over the WebSocket as an ice.candidate message tagged with the current callId. Callbacks the
 * call does not use are no-ops.
 */
package app.call

import android.util.Log
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.VideoTrack

class PeerListener(val manager: CallManager) : PeerConnection.Observer {
    /**
     * Enables the track and publishes it. Because also runs on the nullable result, a failed cast
     * sets the matching state value to null. Kinds other than audio and video are ignored.
     */
    private fun handleTrack(track: MediaStreamTrack) {
        when (track.kind()) {
            "audio" -> (track as? AudioTrack)?.apply { setEnabled(true) }.also {
                manager.remoteAudioTrack.value = it
            }
            "video" -> (track as? VideoTrack)?.apply { setEnabled(true) }.also {
                manager.remoteVideoTrack.value = it
            }
        }
    }

    /**
     * Both onTrack and onAddTrack funnel into handleTrack, so either callback is enough to publish
     * a remote track.
     */
    override fun onTrack(transceiver: RtpTransceiver?) {
        transceiver?.receiver?.track()?.let { track ->
            Log.i("Bluefin.CallManager", "action=onTrack callId=${manager.callId} kind=${track.kind()}")
            manager.logCallEvent("on_track", "kind=${track.kind()}")
            handleTrack(track)
        }
    }

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        receiver?.track()?.let { track ->
            Log.i("Bluefin.CallManager", "action=onAddTrack callId=${manager.callId} kind=${track.kind()}")
            manager.logCallEvent("on_add_track", "kind=${track.kind()}")
            handleTrack(track)
        }
    }

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        manager.negotiationState.value = newState
    }
    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
        manager.peerState.value = newState
        manager.logCallEvent("pc_state", "state=$newState")
        Log.i("Bluefin.CallManager", "action=onConnectionChange state=$newState callId=${manager.callId}")
        // Only CONNECTED and FAILED act; other states are only recorded. On CONNECTED, stats
        // polling starts and the chosen ICE pair is logged; on FAILED, the pair is logged before
        // fallback so its last state is captured.
        if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
            manager.callState.value = CallState.ACTIVE
            manager.enterCallAudioMode(); manager.startStatsPolling()
            manager.logSelectedIcePair()
        } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
            manager.logSelectedIcePair()
            manager.startRelayFallback(reason = "pc_state_failed", iceRestart = true)
        }
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
    override fun onIceConnectionChange(s: PeerConnection.IceConnectionState) {
        Log.i("Bluefin.CallManager", "action=onIceConnectionChange state=$s callId=${manager.callId}")
        manager.iceConnectionState.value = s
        manager.logCallEvent("ice_state", "state=$s")
        when (s) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                // This path also sets ACTIVE and enters audio mode, so both this and the
                // peer-connection CONNECTED path may run for one call. It additionally launches
                // the media check in the manager's scope.
                manager.callState.value = CallState.ACTIVE; manager.enterCallAudioMode()
                // After 3 s without inbound media, the relay fallback starts.
                manager.scope.launch { RelayFallbackCheck(manager).run() }
            }

            PeerConnection.IceConnectionState.FAILED -> manager.startRelayFallback(
                reason = "ice_failed",
                iceRestart = true
            )

            // DISCONNECTED is only logged and starts no fallback; a later FAILED is what triggers
            // it.
            PeerConnection.IceConnectionState.DISCONNECTED -> Log.w(
                "Bluefin.CallManager",
                "action=onIceConnectionChange outcome=disconnected callId=${manager.callId}"
            )

            else -> Unit
        }
    }

    override fun onAddStream(stream: MediaStream?) = Unit
    override fun onRemoveStream(mediaStream: MediaStream?) = Unit
    override fun onDataChannel(dataChannel: DataChannel?) = Unit
    override fun onRenegotiationNeeded() = Unit
    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {
        manager.logCallEvent("ice_gathering", "state=$state")
        // The offer waits on iceGatheringDone until gathering completes.
        if (state == PeerConnection.IceGatheringState.COMPLETE) {
            // iceGatheringDone is nullable, so completion is skipped when no wait is pending.
            manager.iceGatheringDone?.complete(Unit)
        }
    }

    override fun onIceCandidate(candidate: IceCandidate) {
        Log.d(
            "Bluefin.CallManager",
            "action=onIceCandidate callId=${manager.callId} sdpMid=${candidate.sdpMid} sdpMLineIndex=${candidate.sdpMLineIndex}"
        )
        // A null sdpMid is sent as JSON null so the key is always present.
        manager.webSocketManager.sendJson(
            JSONObject().put("type", "ice.candidate")
                .put("call_id", manager.callId)
                .put("candidate", candidate.sdp)
                .put("sdpMid", candidate.sdpMid ?: JSONObject.NULL)
                .put("sdpMLineIndex", candidate.sdpMLineIndex)
        )
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) = Unit
}
