package com.welleren.data.model

/** Asks the server to vouch for a web page, by its URL hash and either a prefix hash or its text. */
data class WebAssertRequest(
    val device_id: Int,
    val url_hash: String,
    val canonical_url_prefix_hash: String? = null,
    val text: String? = null,
)
