package com.welleren.data.api

/** Last known place of a child. */
data class FamilyPlaceDto(
    val latitude: Double,
    val longitude: Double,
    val label: String? = null,
    val stale: Boolean = false,
)
