package app.dashboard2

/** The step of the entry screen. */
enum class EntryStep { ENTER }

/** The entry screen: its step, the PIN and code typed so far, and how submitting went. */
data class EntryUiState(
    val step: EntryStep,
    val pin: String,
    val code: String,
    val isSubmitting: Boolean,
    val error: String?,
    val done: Boolean,
)
