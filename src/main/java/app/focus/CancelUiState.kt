package app.focus

/** State of the self-blocking cancel form: a request in flight, sent, its error. */
data class CancelUiState(
    val busy: Boolean,
    val done: Boolean,
    val error: String?,
    val saved: Boolean,
)
