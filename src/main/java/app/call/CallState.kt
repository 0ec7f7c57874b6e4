package app.call

/**
 * Where a call stands. The order matters: the UI moves only forward by ordinal (see
 * CallStateChangeListener) and picks its panel by ordinal (ui/CallStateContent).
 */
enum class CallState {
    IDLE,
    OUTGOING,
    RINGING_OUT,
    INCOMING,
    ACTIVE,
    ENDED;

    /** The state [event] leads to; an event that doesn't apply leaves the state as it is. */
    fun transition(event: CallEvent): CallState = when (event) {
        CallEvent.RemoteRinging -> if (this == OUTGOING) RINGING_OUT else this
        CallEvent.RemoteAnswer -> if (this == OUTGOING || this == RINGING_OUT) ACTIVE else this
        CallEvent.LocalAccept -> if (this == INCOMING) ACTIVE else this
        CallEvent.RemoteReject, CallEvent.RemoteEnd, CallEvent.RemoteUnavailable, CallEvent.LocalEnd ->
            if (this == IDLE) IDLE else ENDED
    }
}

/** What happens to a call, from the other side (Remote*) or this one (Local*). */
enum class CallEvent { RemoteRinging, RemoteAnswer, RemoteReject, RemoteEnd, RemoteUnavailable, LocalAccept, LocalEnd }
