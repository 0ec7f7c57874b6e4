package com.welleren.data.model

/** A pause a partner asked for; status "requested" until it is decided. */
data class PauseDto(
    val id: Int,
    val status: String,
    val minutes: Int? = null,
)
