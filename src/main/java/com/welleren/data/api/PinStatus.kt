package com.welleren.data.api

data class PinStatus(
    val has_pin: Boolean = false,
)
