package com.welleren.data.api

/** State of a request for an original (unblurred) image; image_b64 is set once it is ready. */
data class OriginalStatusDto(
    val status: String,
    val image_b64: String? = null,
    val expires_at: String? = null,
)
