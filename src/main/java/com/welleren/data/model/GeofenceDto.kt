package com.welleren.data.model

/** A zone around a point; scan_interval_s null means the default interval. */
data class GeofenceDto(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radius_meters: Int,
    val behavior: String? = null,
    val scan_interval_s: Int? = null,
    val alert_on_exit: Boolean = false,
)
