package app.call

import kotlinx.coroutines.flow.StateFlow

/** The running call as the socket's routing events and the end-of-call check see it (EventHandler kinds 15 and 16). */
class CallController(private val manager: CallManager) {
    val state: StateFlow<CallState> get() = manager.events

    /** The server's routing decision for [callId]: relay forced moves the call onto the relay. */
    fun renegotiate(callId: String?, forceRelay: Boolean) {
        if (callId != null) manager.forceRelayIfNeeded(callId, forceRelay)
    }
}
