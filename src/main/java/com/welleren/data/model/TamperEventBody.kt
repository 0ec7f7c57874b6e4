package com.welleren.data.model

/** A tamper or protection event this device reports. */
data class TamperEventBody(
    val action_key: String,
    val platform: Int,
    val critical: Boolean,
    val details: String,
    val occurred_at: String,
    val note: String? = null,
    val handled: Boolean? = null,
)
