package com.welleren.data.model

import com.squareup.moshi.Json

/** Binds this install to an existing device record with the rebind token the parent issued. */
data class RebindCompleteRequest(
    val token: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "android_id_fallback") val androidIdFallback: String? = null,
    @Json(name = "device_name") val deviceName: String,
)
