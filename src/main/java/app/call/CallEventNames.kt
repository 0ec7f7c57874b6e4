package app.call

/** Names of call events on the device socket. */
object CallEventNames {
    // Which events carry a routing decision (call_id, force_relay) no line of the app or server names; none is listed.
    val IMPORTANT_EVENTS: Set<String> = emptySet()
}
