package com.welleren.data.api

/** One entry of a coin ledger. */
data class CoinEventDto(
    val id: Int,
    val delta: Int,
    val reason: String = "",
    val running_balance: Int,
    val created_at: String,
)
