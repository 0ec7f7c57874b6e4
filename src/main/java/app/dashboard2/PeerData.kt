package app.dashboard2

/**
 * Peer comparison of the child's daily minutes, as parsePeerStats reads it from the server's
 * answer: own and peer averages, the percentile, the participants and the birth-year band compared.
 */
data class PeerData(
    val userAvg: Int,
    val peerAvg: Int,
    val percentile: Int,
    val insufficientData: Boolean,
    val totalParticipants: Int,
    val birthYearRangeStart: Int?,
    val birthYearRangeEnd: Int?,
    val usedGlobalFallback: Boolean,
)
