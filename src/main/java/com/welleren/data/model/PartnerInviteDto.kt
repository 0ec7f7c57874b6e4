package com.welleren.data.model

/** An invitation for a new accountability partner: its code and the link to share. */
data class PartnerInviteDto(
    val code: String,
    val url: String,
    val expires_at: String? = null,
)
