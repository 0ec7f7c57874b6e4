package com.welleren.data.api

import com.squareup.moshi.JsonClass

/**
 * Body of an extra-time request: the minutes to grant and, optionally, the id
 * of the rule they apply to.
 */
@JsonClass(generateAdapter = true)
data class ExtraTimeRequest(
    val minutes: Int,
    val rule_id: Int? = null,
)
