package com.welleren.data.model

/** Mobile data limit of a device; the count restarts on billing_cycle_day each month. */
data class DataLimitStateDto(
    val data_limit_mb: Int? = null,
    val limit_minutes: Int? = null,
    val billing_cycle_day: Int = 1,
)
