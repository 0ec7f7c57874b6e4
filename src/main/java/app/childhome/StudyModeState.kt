package app.childhome

/** State of the study mode toggle. */
data class StudyModeState(
    val enabled: Boolean = false,
    val error: String? = null,
)
