package com.welleren.data.model

/**
 * Battery use of one app over a measured span (measured_from..measured_to) or, when measurement
 * stopped, up to date_to.
 */
data class BatteryUsageDto(
    val source: String? = null,
    val apps: List<String> = emptyList(),
    val measured_from: String? = null,
    val measured_to: String? = null,
    val measurement_stopped: Boolean = false,
    val date_to: String? = null,
    val foreground_seconds_total: Long = 0,
    val measured_drain_percent: Double? = null,
)
