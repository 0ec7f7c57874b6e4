package com.welleren.data.api

/** Sets a new PIN; the assertion proves the user was verified just before. */
data class SetPinRequest(
    val pin: String,
    val assertion: String? = null,
)
