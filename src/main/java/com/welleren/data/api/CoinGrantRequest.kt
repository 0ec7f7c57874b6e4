package com.welleren.data.api

/** Grants bonus minutes and coins to a child. */
data class CoinGrantRequest(
    val minutes: Int,
    val bonus_coins: Int,
    val note: String? = null,
    val user_id: Int? = null,
)
