package com.welleren.data.api

/** A device of a child in the family overview. */
data class FamilyDeviceDto(
    val id: Int,
    val name: String? = null,
    val device_type: String? = null,
    val last_seen: String? = null,
)
