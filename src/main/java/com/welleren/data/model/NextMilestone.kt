package com.welleren.data.model

/** The next streak milestone, in days. */
data class NextMilestone(
    val id: Int,
    val days: Int,
)
