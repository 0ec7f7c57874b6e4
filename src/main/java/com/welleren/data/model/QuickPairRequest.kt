/*
 * Pairing request naming a child, with an optional child_id defaulting to null.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickPairRequest(val child_name: String, val child_id: Int? = null)
