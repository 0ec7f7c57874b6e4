package app.dashboard2

import com.welleren.data.api.CoinRedemptionDto

/** The selected member and their pending coin redemptions; null redemptions means not loaded. */
data class SessionState(
    val selectedUserId: Int? = null,
    val redemptions: List<CoinRedemptionDto>? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
