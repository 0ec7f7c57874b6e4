package com.welleren.data.model

/** Name of the first field a pairing response lacks that the device needs afterwards; null when complete. */
fun missingPairingField(response: PairCompleteResponse): String? = when {
    response.device_id == null -> "device_id"
    response.api_key == null -> "api_key"
    else -> null
}
