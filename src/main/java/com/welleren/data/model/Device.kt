package com.welleren.data.model

/**
 * A device of the account. user_* describe the member it belongs to; user_type "monitored" marks
 * a child's device. The zone fields describe the device's own clock.
 */
data class Device(
    val id: Int,
    val name: String,
    val device_type: String? = null,
    val user_id: Int? = null,
    val user_name: String = "",
    val user_type: String? = null,
    val is_admin_device: Boolean = false,
    val is_online: Boolean? = null,
    val last_seen: String? = null,
    val timezone_name: String? = null,
    val utc_offset_minutes: Int? = null,
    val local_today: String? = null,
)
