package com.welleren.data.api

/** A place offered after an accident alert. */
data class AccidentPlaceDto(
    val name: String,
    val latitude: Double,
    val longitude: Double,
)
