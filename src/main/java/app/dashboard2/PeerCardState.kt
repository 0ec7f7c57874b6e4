package app.dashboard2

// Fetch outcome of a single peer card: the loaded data, or whether it was gated or failed.
data class PeerCardState(
    val data: PeerData? = null,
    val gated: Boolean = false,
    val failed: Boolean = false,
)
