package com.welleren.data.api

/** A child's request to turn coins into minutes. */
data class CoinRedemptionDto(
    val id: Int,
    val user_id: Int,
    val coins_spent: Int,
    val minutes_credited: Int,
    val status: String? = null,
    val requested_at: String,
)
