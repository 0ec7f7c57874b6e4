package app.call

/** The ids of the calls known to have ended, so a late accept of one of them is refused. */
object CallRegistry {
    private val ended = HashSet<String>()

    /** The statuses of the call-status endpoint that mean the call is over. */
    val endedStatuses: Set<String?> = setOf("ended", "rejected", "unavailable")

    @Synchronized
    fun markEnded(callId: String) {
        ended.add(callId)
    }

    @Synchronized
    fun isEnded(callId: String): Boolean = callId in ended
}
