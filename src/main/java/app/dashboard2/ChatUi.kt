package app.dashboard2

/**
 * The screen's state for one pending request for an original image, kept by request id: the
 * request's phase, the server's status ("pending" ...), whether polling gave up, and an error.
 */
data class ChatUi(
    val phase: Int,
    val status: String,
    val timedOut: Boolean,
    val error: String?,
)
