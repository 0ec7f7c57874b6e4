package com.welleren.data.api

/** A member who manages a device, with their role. */
data class DeviceManagerDto(
    val id: Int,
    val user_id: Int,
    val role: String? = null,
)
