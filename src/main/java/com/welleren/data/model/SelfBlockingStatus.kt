package com.welleren.data.model

/** Self-blocking state of this device; expires_at is ISO-8601 while active. */
data class SelfBlockingStatus(
    val active: Boolean = false,
    val expires_at: String? = null,
    val rule_id: Int? = null,
)
