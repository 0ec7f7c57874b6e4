package com.welleren.data.model

/** Result of pairing or rebinding: the device's API key, its id and the account's type. */
data class PairCompleteResponse(
    val api_key: String? = null,
    val device_id: Int? = null,
    val org_type: String? = null,
)
