package com.welleren.data.model

/** An invitation code for a new accountability partner. */
data class PartnerInviteDto(
    val code: String,
    val expires_at: String? = null,
)
