package app.dashboard2

import com.welleren.data.api.CoinRedemptionDto
import java.util.TimeZone

// The three parts of the coins screen. Each gives null when its request fails. An empty user id
// asks for the redemptions of the whole family.

// Redemptions waiting for a parent's decision.
internal suspend fun fetchItems(owner: CoinsViewModel, token: String): List<CoinRedemptionDto>? =
    runCatching { owner.coinsApi.redemptions("", "pending") }.getOrNull()

// Each child's coins and balance over all time.
internal suspend fun fetchSummary(owner: CoinsViewModel, token: String): List<Map<String, Any?>>? =
    runCatching {
        val tz = TimeZone.getDefault()
        owner.coinsApi.leaderboard(token, "all", tz.getOffset(System.currentTimeMillis()) / 60_000, tz.id)
    }.getOrNull()

// Redemptions of every status. Without forceRefresh, a history already shown is kept.
internal suspend fun fetchHistory(forceRefresh: Boolean, owner: CoinsViewModel, token: String): List<CoinRedemptionDto>? {
    val shown = owner.mutableState.value?.history
    if (!forceRefresh && shown != null) return shown
    return runCatching { owner.coinsApi.redemptions("", "all") }.getOrNull()
}
