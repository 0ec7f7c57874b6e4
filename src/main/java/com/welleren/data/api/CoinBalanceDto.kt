package com.welleren.data.api

/** A child's coin balance and today's bonus minutes. */
data class CoinBalanceDto(
    val balance: Int = 0,
    val lifetime_earned: Int = 0,
    val lifetime_spent: Int = 0,
    val bonus_today_minutes: Int = 0,
    val remaining_cap_today_minutes: Int = 0,
) {
    companion object {
        /** The balance and coins earned of one row of the coin leaderboard (0 where a field is missing). */
        fun ofLeaderboardRow(row: Map<String, Any?>): CoinBalanceDto {
            fun Any?.int() = (this as? Number)?.toInt() ?: 0
            return CoinBalanceDto(balance = row["balance"].int(), lifetime_earned = row["earned"].int())
        }
    }
}
