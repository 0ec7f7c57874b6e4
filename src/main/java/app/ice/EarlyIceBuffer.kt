package app.ice

import org.webrtc.IceCandidate

/**
 * ICE candidates that arrive for a call before its peer connection exists, kept per call id
 * until the connection takes them.
 */
class EarlyIceBuffer {
    private val byCall = HashMap<String, MutableList<IceCandidate>>()

    @Synchronized
    fun add(callId: String, candidate: IceCandidate) {
        byCall.getOrPut(callId) { ArrayList() }.add(candidate)
    }

    /** The call's candidates in arrival order; they leave the buffer. */
    @Synchronized
    fun drain(callId: String): List<IceCandidate> = byCall.remove(callId).orEmpty()
}
