package com.welleren.data.model

/** Time of day a rule is active in, "HH:mm" each; a null end runs to midnight. */
data class RuleActiveWindow(
    val start_time: String? = null,
    val end_time: String? = null,
)
