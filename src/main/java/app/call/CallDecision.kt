package app.call

/** What acceptIncoming does with an offered call. */
enum class CallDecision { PROCEED, NO_OFFER, CALL_ENDED }
