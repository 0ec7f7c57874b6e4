/*
 * Result of a PIN login: api_key, device_id, user_type and org_type, all required.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinLoginResponseDto(
    val api_key: String,
    val device_id: Int,
    val user_type: String,
    val org_type: String,
)
