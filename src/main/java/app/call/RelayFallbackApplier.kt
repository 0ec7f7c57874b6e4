package app.call

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import org.webrtc.PeerConnection

/**
 * Switches the peer connection to RELAY-only ICE using freshly fetched ICE
 * servers, then requests an ICE restart when [restartIce] is set; otherwise
 * only the policy is applied.
 */
class RelayFallbackApplier(
    private val scope: CoroutineScope,
    private val cm: CallManager,
    private val restartIce: Boolean,
) {
    suspend fun run() {
        val pc = cm.peerConnection
        if (pc == null) {
            cm.logEvent("relay_fallback", "pc=null")
            return
        }
        val freshIce =
            try {
                cm.fetchIceServers()
            } catch (e: Exception) {
                null
            }
        // A thrown fetch and a null result are handled alike, and the peer is left untouched.
        if (freshIce == null) {
            cm.logEvent("relay_fallback", "fetchIceServers_failed")
            Log.e(
                "ExampleApp.CallManager",
                "action=relayFallback outcome=fetchIceServers_failed callId=${cm.callId}",
            )
            return
        }

        // Apply the fresh ICE servers and the RELAY-only policy on the peer.
        val cfg = cm.rtcConfig ?: PeerConnection.RTCConfiguration(freshIce).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        }
        // Assigned even on a stored configuration, mutating that shared object, so the peer always
        // receives the freshly fetched servers.
        cfg.iceServers = freshIce
        cfg.iceTransportsType = PeerConnection.IceTransportsType.RELAY
        val okConfig = pc.setConfiguration(cfg)
        cm.logEvent("relay_fallback", "setConfiguration=$okConfig")
        // When the peer rejects the configuration, ICE is never restarted.
        if (!okConfig) {
            Log.e(
                "ExampleApp.CallManager",
                "action=relayFallback outcome=setConfiguration_failed callId=${cm.callId}",
            )
            return
        }
        if (restartIce) {
            pc.restartIce()
            cm.logEvent("relay_fallback", "restartIce_requested")
            Log.i(
                "ExampleApp.CallManager",
                "action=relayFallback outcome=restartIce_requested callId=${cm.callId}",
            )
        } else {
            cm.logEvent("relay_fallback", "policy_only")
        }
    }
}
