package com.welleren.data.api

/** One event on a child's timeline: when, which kind ("request" or another), label and reference. */
data class TimelineMarkerDto(
    val at: String,
    val kind: String,
    val label: String? = null,
    val ref: String? = null,
)
