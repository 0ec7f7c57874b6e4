/*
 * Serves as both a stats-report callback and a microphone-sample callback for CallManager. Report
 * handling depends on the mode fixed at construction. Mode 0 joins the nominated candidate pair to
 * its local and remote candidates for one log line, while other modes sum inbound RTP bytes.
 * Sample handling ignores mode and raises micLevel to the loudest 16-bit peak.
 */
package app.call

import android.util.Log
import org.webrtc.RTCStats
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import org.webrtc.audio.JavaAudioDeviceModule

// Mode 0 logs the nominated ICE candidate pair; any other mode starts the relay fallback
// when no inbound RTP bytes have arrived. Also tracks the peak microphone level.
class StatsReportHandler(val manager: CallManager, val mode: Int) :
    RTCStatsCollectorCallback, JavaAudioDeviceModule.SamplesReadyCallback {
    override fun onStatsDelivered(report: RTCStatsReport) {
        when (mode) {
            0 -> {
                // Candidates are indexed by id so the pair's candidate ids can be resolved after
                // one pass. If several pairs are nominated, the last one iterated wins.
                val byId = HashMap<String, Map<String, Any?>>()
                var selectedPair: RTCStats? = null
                for (s in report.statsMap.values) {
                    if (s.type == "local-candidate" || s.type == "remote-candidate") byId[s.id] = s.members
                    if (s.type == "candidate-pair" && s.members["nominated"] == true) selectedPair = s
                }
                if (selectedPair == null) {
                    manager.logCallEvent("ice_selected", "no_nominated_pair")
                    return
                }
                val localId = selectedPair.members["localCandidateId"] as? String
                val remoteId = selectedPair.members["remoteCandidateId"] as? String
                // Missing or unresolved ids give empty maps, so those fields log as null instead
                // of failing.
                val local = byId[localId].orEmpty()
                val remote = byId[remoteId].orEmpty()
                manager.logCallEvent(
                    "ice_selected",
                    "local_type=${local["candidateType"]} local_proto=${local["protocol"]} " +
                        "local_relay_proto=${local["relayProtocol"]} local_url=${local["url"]} " +
                        "remote_type=${remote["candidateType"]} remote_proto=${remote["protocol"]} " +
                        "state=${selectedPair.members["state"]} bytes_sent=${selectedPair.members["bytesSent"]} " +
                        "bytes_recv=${selectedPair.members["bytesReceived"]}"
                )
            }
            else -> {
                // Bytes are summed across every inbound-rtp entry, audio and video alike. Only a
                // total of exactly zero triggers the fallback.
                var inboundBytes = 0L
                for (s in report.statsMap.values) {
                    if (s.type == "inbound-rtp") {
                        inboundBytes += manager.toLongOrZero(s.members["bytesReceived"])
                    }
                }
                if (inboundBytes == 0L) {
                    Log.w("Bluefin.CallManager", "action=relayFallbackCheck outcome=no_media_flow callId=${manager.callId}")
                    manager.startRelayFallback(reason = "no_media_after_connected", iceRestart = true)
                }
            }
        }
    }

    override fun onWebRtcAudioRecordSamplesReady(samples: JavaAudioDeviceModule.AudioSamples) {
        // Other encodings are skipped because the loop below reads two-byte samples.
        if (samples.audioFormat != android.media.AudioFormat.ENCODING_PCM_16BIT) return
        // Peak absolute little-endian 16-bit sample, normalised by the full scale
        val b = samples.data
        var peak = 0
        var i = 0
        // A trailing odd byte is ignored by the i + 1 bound.
        while (i + 1 < b.size) {
            // The low byte is masked while the high byte keeps its sign, giving a signed value.
            // For example, bytes 0x00, 0x80 give -32768, which negates to 32768 and a level of
            // 1.0.
            var v = (b[i].toInt() and 0xff) or (b[i + 1].toInt() shl 8)
            if (v < 0) v = -v
            if (v > peak) peak = v
            i += 2
        }
        val level = peak / 32768.0
        // micLevel only rises here, so it holds the peak level seen.
        if (level > manager.micLevel) manager.micLevel = level
    }
}
