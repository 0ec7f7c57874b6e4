package com.welleren.data.api

/** One offer of the coin shop: [minutes] of screen time for [cost] coins. */
data class CoinRewardDto(val id: Int, val minutes: Int, val cost: Int)
