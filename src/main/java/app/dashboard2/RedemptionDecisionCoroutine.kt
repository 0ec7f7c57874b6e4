/*
 * Approves or denies a coin redemption, updates local state, and returns the matching message
 * resource.
 */
package app.dashboard2

import com.welleren.R
import com.welleren.data.api.CoinRedemptionDto

internal suspend fun redemptionDecisionCoroutine(aid: String, approve: Boolean, vm: SessionViewModel, rd: CoinRedemptionDto): Int {
    if (!approve) vm.coinsApi.denyRedemption(aid, rd.id) else vm.coinsApi.approveRedemption(aid, rd.id)
    // The entry is removed locally instead of refetched, and a null list stays null.
    val s = vm.uiState; val cs = s.value; s.value = cs.copy(redemptions = cs.redemptions?.filter { it.id != rd.id })
    if (s.value.selectedUserId == rd.user_id) vm.reloadUser(rd.user_id)
    return if (approve) R.string.coins_redemption_approved else R.string.coins_redemption_denied
}
