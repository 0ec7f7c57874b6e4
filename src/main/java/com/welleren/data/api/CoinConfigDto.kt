package com.welleren.data.api

/** Coin settings of the family. */
data class CoinConfigDto(
    val enabled: Boolean = false,
    val redeem_enabled: Boolean = false,
    val transfers_enabled: Boolean = false,
    val transfer_approval: String = "auto",
    val rate: Int = 0,
    val daily_cap: Int = 0,
    val bedtime_cushion: Int = 0,
    val transfers_max_per_day: Int = 0,
    val transfers_max_amount: Int = 0,
    val transfers_max_total: Int = 0,
    val cooldown_threshold: Int = 0,
    val cooldown_hours: Int = 0,
)
