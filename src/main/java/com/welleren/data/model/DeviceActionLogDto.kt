package com.welleren.data.model

/** An action taken on a device. */
data class DeviceActionLogDto(
    val id: Int,
    val action: String,
    val created_at: String,
)
