package com.welleren.data.model

import com.squareup.moshi.Json

data class DataLimitUpdateRequest(
    @Json(name = "data_limit_mb") val dataLimit: Int?,
    @Json(name = "limit_minutes") val limitMinutes: Int,
)
