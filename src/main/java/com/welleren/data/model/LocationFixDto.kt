package com.welleren.data.model

/** One reported position of a device. */
data class LocationFixDto(
    val latitude: Double,
    val longitude: Double,
    val timestamp: String,
    val accuracy: Double? = null,
)
