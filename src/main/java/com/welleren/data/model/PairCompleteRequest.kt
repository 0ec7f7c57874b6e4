package com.welleren.data.model

import com.squareup.moshi.Json

/** Completes pairing of this device with the pairing token the parent issued. */
data class PairCompleteRequest(
    val token: String,
    @Json(name = "device_id") val deviceId: String,
    @Json(name = "device_type") val deviceType: String,
    @Json(name = "device_name") val deviceName: String,
    @Json(name = "android_id_fallback") val androidIdFallback: String? = null,
)
