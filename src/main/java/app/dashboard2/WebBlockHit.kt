package app.dashboard2

// A blocked web domain hit and when it happened
data class WebBlockHit(
    val id: Int,
    val domain: String,
    val at: String,
)
