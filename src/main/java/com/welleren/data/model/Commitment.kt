package com.welleren.data.model

/** A commitment the user made for this device; status "active", "recovery_pending" ... */
data class Commitment(
    val id: Int,
    val name: String,
    val status: String,
    val start_time: String? = null,
    val end_time: String? = null,
)
