package app.call

import android.util.Log

suspend fun CallManager.acceptIncomingLambda(incomingCall: Incoming) {
    // Any failure ends the call; the error text falls back to the class name.
    runCatching { this.acceptIncoming(incomingCall) }
        .onFailure { e ->
        Log.w("Bluefin.CallManager", "action=acceptIncomingInBackground outcome=exception", e)
        startError.value = "start_failed: ${e.message ?: e::class.java.simpleName}"
        callState.value = CallState.ENDED
    }
}
