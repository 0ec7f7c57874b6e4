package com.welleren.data.model

/** Result of pairing or rebinding: the device's API key, its id, the account's type and the id of the device's owner. */
data class PairCompleteResponse(
    val api_key: String? = null,
    val device_id: Int? = null,
    val org_type: String? = null,
    val user_id: Int? = null,
    val organization_id: Int? = null,
)
