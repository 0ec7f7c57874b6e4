package com.welleren.data.api

/** Removes the PIN; the assertion proves the user was verified just before. */
data class DeletePinRequest(
    val assertion: String? = null,
)
