package com.welleren.data.api

/** A child's coin balance and today's bonus minutes. */
data class CoinBalanceDto(
    val balance: Int = 0,
    val lifetime_earned: Int = 0,
    val lifetime_spent: Int = 0,
    val bonus_today_minutes: Int = 0,
    val remaining_cap_today_minutes: Int = 0,
)
