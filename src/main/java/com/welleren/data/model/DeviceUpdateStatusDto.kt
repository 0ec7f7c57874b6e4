package com.welleren.data.model

import com.squareup.moshi.JsonClass

/**
 * Field names are snake_case to match the backend JSON keys directly.
 */
@JsonClass(generateAdapter = true)
data class DeviceUpdateStatusDto(
    val device_id: Int,
    val installed_version_code: Int? = null,
    val installed_version_name: String? = null,
    val published_version_code: Int? = null,
    val published_version_name: String? = null,
    val is_device_owner: Boolean = false,
    val app_flavor: String? = null,
    val update_available: Boolean = false,
    val can_force: Boolean = false,
)
