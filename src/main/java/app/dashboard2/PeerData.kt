package app.dashboard2

/** The account's average daily minutes beside its peers', as parsePeerStats reads them. */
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

/** StatsSection's card: [insufficientData] when the account has too little usage of its own to compare. */
data class PeerStatsState(
    val isLoading: Boolean = true,
    val data: PeerData? = null,
    val insufficientData: Boolean = false,
)

/** PeerSection's toggles; a null setting hides its toggle. */
data class PeerSettingsState(
    val peerBenchmarksOptIn: Boolean? = null,
    val allowBirthYearSharing: Boolean? = null,
    val allowBirthYearNarrowing: Boolean? = null,
    val areCardsLoaded: Boolean = false,
    val isParentMode: Boolean = false,
    val errorMessage: String? = null,
)
