package app.focus

/** State of the self-blocking step-up: the rule waiting for it, a request in flight, the error to show. */
data class OnboardingUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val resuming: Boolean = false,
    val step: Int? = null,
    val factors: List<String> = listOf("password"),
)
