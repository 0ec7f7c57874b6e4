package app.call

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

suspend fun CallManager.acceptIncomingLambda(incomingCall: Incoming) {
    // Any failure other than cancellation ends the call; the error text falls back to the class name.
    runCatching { this.acceptIncoming(incomingCall) }
        .onFailure { e ->
        if (e is CancellationException) throw e
        Log.w("Bluefin.CallManager", "action=acceptIncomingInBackground outcome=exception", e)
        startError.value = "start_failed: ${e.message ?: e::class.java.simpleName}"
        callState.value = CallState.ENDED
    }
}
