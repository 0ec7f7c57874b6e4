package app.dashboard2

import com.welleren.data.api.CoinRedemptionDto

/** State for the parent's coins screen: pending redemptions, the family's balances and past redemptions. */
data class CoinsScreenState(
    val items: List<CoinRedemptionDto> = emptyList(),
    val summary: List<Map<String, Any?>>? = null,
    val history: List<CoinRedemptionDto>? = null,
)
