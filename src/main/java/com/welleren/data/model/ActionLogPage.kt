package com.welleren.data.model

import com.squareup.moshi.Json

/** One page of the self action log. */
data class ActionLogPage(
    val items: List<LedgerEntry> = emptyList(),
    val total: Int = 0,
    @Json(name = "has_more") val hasMore: Boolean = false,
)
