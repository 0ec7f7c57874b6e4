package com.welleren.data.api

/** Whether this user shares their location with the family. */
data class LocationSharingStatusDto(
    val enabled: Boolean = false,
)
