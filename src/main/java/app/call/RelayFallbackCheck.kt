package app.call

import app.di.ErrorLogger
import kotlinx.coroutines.delay

/**
 * Requests stats 3s after start to decide on a relay fallback.
 * If peerConnection is null (call ended) or the relay fallback has already
 * started, does nothing. Logs `outcome=stats_error` and returns on getStats error.
 */
class RelayFallbackCheck(private val cm: CallManager) {
    suspend fun run() {
        delay(3000L)
        val pc = cm.peerConnection ?: return
        // This is checked after the 3s wait, so a fallback started during the delay also skips the
        // stats request.
        if (cm.relayFallbackStarted) return
        try {
            pc.getStats(StatsReportHandler(cm, 2))
        } catch (e: Exception) {
            ErrorLogger.log("action=relayFallbackCheck outcome=stats_error detail=", e.message, "ExampleApp.CallManager")
        }
    }
}
