package app.focus

/** State of the self-blocking step-up: a request in flight, resuming, the error to show. */
data class OnboardingUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val resuming: Boolean = false,
)
