package app.call

import android.util.Log

/**
 * Yields 200 on success, the HTTP code for an HttpException, and null for other exceptions.
 */
suspend fun CallManager.fetchCallStatus(deviceId: String, sequence: Int, token: String) = try {
    voipApi.offerForDevice(deviceId, sequence, "Bearer $token").let { 200 }
} catch (e: retrofit2.HttpException) {
    e.code()
} catch (e: kotlin.coroutines.cancellation.CancellationException) {
    throw e
} catch (e: Exception) {
    Log.w("Bluefin.CallManager", "action=fetchCallStatus outcome=failed detail=${e.message}")
    null
}
