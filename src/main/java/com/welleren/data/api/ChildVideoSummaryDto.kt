package com.welleren.data.api

/** Video watching of a child, one entry per day. */
data class ChildVideoSummaryDto(
    val summary: List<Map<String, Any?>> = emptyList(),
)
