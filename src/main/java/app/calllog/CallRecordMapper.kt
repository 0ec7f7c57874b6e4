package app.calllog

/** One call of the signed-in user's call history, seen from that user's side. */
data class CallRecord(
    val callId: String,
    val peerUserId: Int?,
    val peerName: String,
    val outgoing: Boolean,
    val media: String,
    val status: String,
    val startedAt: String?,
    /** How long the call lasted, when the entry says ("duration_seconds"). */
    val durationSeconds: Int? = null,
)

/** Reads the entries of the call-history page. */
object CallRecordMapper {

    /**
     * The entry as seen by [userId]: the other party is the callee of an outgoing call and the
     * caller of an incoming one; a name missing from [names] comes from [fallbackName]. An entry
     * without a call id gives null.
     */
    fun fromMap(raw: Map<String, Any>, userId: Int?, names: Map<Int, String>, fallbackName: (Int) -> String): CallRecord? {
        val callId = raw["call_id"] as? String ?: return null
        val caller = (raw["caller_user_id"] as? Number)?.toInt()
        val callee = (raw["callee_user_id"] as? Number)?.toInt()
        val outgoing = raw["direction"]?.let { it == "outgoing" } ?: (caller != null && caller == userId)
        val peer = if (outgoing) callee else caller
        return CallRecord(
            callId = callId,
            peerUserId = peer,
            peerName = peer?.let { names[it] ?: fallbackName(it) }.orEmpty(),
            outgoing = outgoing,
            media = raw["media"] as? String ?: "audio",
            status = raw["status"] as? String ?: "",
            startedAt = raw["started_at"] as? String,
            durationSeconds = (raw["duration_seconds"] as? Number)?.toInt(),
        )
    }
}
