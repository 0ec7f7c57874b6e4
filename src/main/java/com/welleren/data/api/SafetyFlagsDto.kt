package com.welleren.data.api

/** Which online-safety features are on for the family. */
data class SafetyFlagsDto(
    val media_scanning_enabled: Boolean = false,
    val chat_capture_enabled: Boolean = false,
)
