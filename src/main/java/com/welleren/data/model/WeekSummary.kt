package com.welleren.data.model

/** Counts of the self action log over the last week. */
data class WeekSummary(
    val total: Int = 0,
)
