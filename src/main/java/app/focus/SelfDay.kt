package app.focus

/** One day of self-mode screen time. */
data class SelfDay(
    val date: String,
    val minutes: Int,
    val good: Boolean,
)
