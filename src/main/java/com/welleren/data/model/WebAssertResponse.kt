package com.welleren.data.model

data class WebAssertResponse(
    val assertion: String,
)
