/*
 * Push token registration payload; platform defaults to "android" and device_info is optional.
 */
package com.welleren.data.model

data class PushRegisterBody(
    val token: String,
    val platform: String = "android",
    val device_info: String? = null,
)
