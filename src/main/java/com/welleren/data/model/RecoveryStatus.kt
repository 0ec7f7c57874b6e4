/*
 * Holds one recovery status record; only id and status have no default.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecoveryStatus(
    val id: Int, val status: String, val recovery_completes_at: String? = null, val hours_remaining: Int? = null
)
