/*
 * Pause request payload: a minute count plus a free-text reason.
 */
package com.welleren.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PauseRequestBody(val minutes: Int, val reason: String)
