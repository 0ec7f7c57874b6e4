package app.call

import androidx.media3.exoplayer.s_2
import kotlinx.coroutines.delay

/**
 * Polls audio stats 6 times (~1 per 5s, total ~30s).
 * Stops early when the peer connection becomes null (call ended).
 * Each tick reads the peer connection into a local before requesting stats.
 */
class AudioStatsPoller(private val cm: CallManager) {
    suspend fun run() {
        val callIdShort = cm.callIdValue.take(8)
        for (tick in 1..6) {
            delay(5000L)
            // Read once per tick into a local, so a concurrent null-out cannot hit mid-call; a
            // null ends polling early.
            val pc = cm.peerConnection ?: break
            try {
                @Suppress("DEPRECATION")
                pc.getStats(s_2(cm, tick, callIdShort))
            } catch (e: Exception) {
                // The key carries elapsed seconds, e.g. tick 3 logs audio_stats_15s.
                cm.logEvent(
                    "audio_stats_${tick * 5}s",
                    "error=${e.message}",
                )
            }
        }
    }
}
