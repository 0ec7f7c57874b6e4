package app.pairing

/**
 * Screen state for both flows; mode and flow are compared as plain strings.
 */
data class QrScanUiState(
    val isPairing: Boolean,
    val paired: Boolean,
    val error: String?,
    /** "scan" or "manual" (token entry) */
    val mode: String,
    /** "pair" or "rebind" */
    val flow: String
)
