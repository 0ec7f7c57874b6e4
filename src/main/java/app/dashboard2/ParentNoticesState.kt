package app.dashboard2

/** Notices for the parent. */
data class ParentNoticesState(
    /** True when no parent PIN is set. */
    val pinMissing: Boolean = false,
    /** Days left in the trial, or null. */
    val trialDays: Int? = null,
)
