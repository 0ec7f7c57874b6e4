package com.welleren.service

/**
 * One hidden app: why it is hidden and since when.
 *
 * @property updatedMs time of the last update; starts at [sinceMs].
 */
data class HideEntry(
    val packageName: String,
    val reason: HideReason,
    val sinceMs: Long,
    val updatedMs: Long = sinceMs,
    val ref: String? = null,
    val reported: Boolean = true,
)
