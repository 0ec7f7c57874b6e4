package com.welleren.data.api

/** A captured chat excerpt. */
data class ChatCaptureEntryDto(
    val id: Int,
    val captured_at: String,
    val source_app: String? = null,
)
