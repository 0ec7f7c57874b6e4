package com.welleren.data.api

/** Coin settings of the family. */
data class CoinConfigDto(
    val enabled: Boolean = false,
    val redeem_enabled: Boolean = false,
    val transfers_enabled: Boolean = false,
    val rate: Int = 0,
    val daily_cap: Int = 0,
    val bedtime_cushion: Int = 0,
)
