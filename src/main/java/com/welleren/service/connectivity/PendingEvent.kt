package com.welleren.service.connectivity

/** A soft connectivity event waiting to be posted: when, which action, and its outcome. */
data class PendingEvent(
    val atMs: Long,
    val actionKey: String,
    val outcomeKey: String,
)
