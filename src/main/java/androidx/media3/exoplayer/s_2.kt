// The app's audio stats callback (AudioStatsPoller) under its obfuscated name: logs one tick's
// audio bytes in and out and the microphone level into the call log.
package androidx.media3.exoplayer

import app.call.CallManager
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport

class s_2(private val cm: CallManager, private val tick: Int, private val callIdShort: String) : RTCStatsCollectorCallback {
    override fun onStatsDelivered(report: RTCStatsReport) {
        val audio = report.statsMap.values.filter { it.members["kind"] == "audio" || it.id.endsWith("audio") }
        val bytesIn = audio.filter { it.type == "inbound-rtp" }.sumOf { cm.toLongOrZero(it.members["bytesReceived"]) }
        val bytesOut = audio.filter { it.type == "outbound-rtp" }.sumOf { cm.toLongOrZero(it.members["bytesSent"]) }
        cm.logEvent("audio_stats_${tick * 5}s", "callId=$callIdShort bytes_in=$bytesIn bytes_out=$bytesOut mic_level=${cm.micLevel}")
    }
}
