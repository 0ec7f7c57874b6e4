package app.call

import android.util.Log

/**
 * Yields 200 on success, e.m for Va.o_2, and null for other exceptions.
 */
suspend fun CallManager.fetchCallStatus(deviceId: String, sequence: Int, token: String) = try {
    voipApi.offerForDevice(deviceId, sequence, token).let { 200 }
} catch (e: Va.o_2) {
    e.m
} catch (e: Exception) {
    Log.w("Bluefin.CallManager", "action=fetchCallStatus outcome=failed detail=${e.message}")
    null
}
