package com.welleren.data.api

/** A remote safety action requested for a device and its status. */
data class RemoteSafetyRequestDto(
    val id: Int,
    val action: String,
    val status: String,
    val created_at: String? = null,
)
