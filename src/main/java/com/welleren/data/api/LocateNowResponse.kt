package com.welleren.data.api

/** delivered: the device got the locate request now; false: it is queued. */
data class LocateNowResponse(
    val delivered: Boolean,
)
