package com.welleren.data.model

/** Health report of a device. */
data class DeviceHealthDto(
    val is_device_owner: Boolean? = null,
)
