/*
 * Drives the coins screen. On creation it refreshes the coin data through loadCoins. Each load
 * turns the summary rows into children, keeps or picks a selected child, and fetches that child's
 * balance and ledger into uiState. Granting and redeeming call CoinsApi with the token from
 * authRepository and then run load again. The grant dialog's target, the busy flags and one
 * pending message all live in UiState and are replaced by copy. The shop's offers are kept apart
 * in rewards and are loaded only when loadRewards is called.
 */
package app.dashboard2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.R
import com.welleren.data.api.CoinGrantRequest
import com.welleren.data.api.CoinRewardDto
import com.welleren.data.api.CoinsApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CoinsViewModel(
    val coinsApi: CoinsApi,
    val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Null until loadCoins has filled it. load reads only its summary, right after
     * loadBalance(true) returns.
     */
    val mutableState = MutableStateFlow<CoinsScreenState?>(null)

    /** The coins screen: children, balance, grant dialog (the redemptions above feed its balances). */
    internal val uiState = MutableStateFlow(UiState())

    /**
     * Read-only view of uiState for the screen. Every change goes through uiState copies in this
     * class.
     */
    val state: StateFlow<UiState> = uiState

    /**
     * Starts the first coin load as soon as the view model exists, without refetching the history.
     */
    init {
        viewModelScope.launch {
            loadCoins(this@CoinsViewModel)
        }
    }

    // Reloads on coin events; forceRefresh also refetches the history already shown.
    suspend fun loadBalance(forceRefresh: Boolean) = coroutineScope { loadCoins(this@CoinsViewModel, forceRefresh) }

    /** Reloads the redemptions and balances, then the children from them and the selected child's balance (getBalance) and ledger. */
    fun load() {
        viewModelScope.launch {
            // Permissions come from the "permissions" string set in prefs, and a null is passed on
            // when that key is absent.
            uiState.value = uiState.value.copy(loading = true, loadFailed = false,
                permissions = PermissionSet(authRepository.prefs.getStringSet("permissions", null)?.toSet()))
            loadBalance(true)
            val summary = mutableState.value?.summary
            if (summary == null) {
                // A missing summary marks the load as failed. Children, selection, balance and
                // events keep their previous values.
                uiState.value = uiState.value.copy(loading = false, loadFailed = true)
                return@launch
            }
            // Rows without a numeric user_id are dropped. A missing or non-text name becomes an
            // empty name, so a row with user_id 7 and no name gives CoinChild(7, "").
            val children = summary.mapNotNull { row -> (row["user_id"] as? Number)?.toInt()?.let { CoinChild(it, row["name"] as? String ?: "") } }
            // The previous selection is kept only if that child is still listed. Otherwise the
            // first child is taken, and null when there are none. With selected 3 and children [1,
            // 2], the result is 1.
            val selected = uiState.value.selectedChildId?.takeIf { id -> children.any { it.id == id } } ?: children.firstOrNull()?.id
            // A failed balance call leaves balance null without setting loadFailed.
            val balance = selected?.let { runCatching { coinsApi.balance(authRepository.requireToken(), it.toString()) }.getOrNull() }
            // A failed ledger call yields an empty list, the same as a child with no events.
            val events = selected?.let { runCatching { coinsApi.ledger(authRepository.requireToken(), it.toString()) }.getOrNull() }.orEmpty()
            uiState.value = uiState.value.copy(children = children, selectedChildId = selected, loading = false, balance = balance, events = events)
        }
    }

    fun openGrant(child: CoinChild) {
        uiState.value = uiState.value.copy(grantTarget = child)
    }

    fun dismissGrant() {
        uiState.value = uiState.value.copy(grantTarget = null)
    }

    /** Grants [amount] coins to the child the dialog is open for, then reloads. */
    fun grant(amount: Int, reason: String) {
        // Does nothing unless the dialog is open. The target is read before the coroutine starts.
        val target = uiState.value.grantTarget ?: return
        val context = authRepository.context
        viewModelScope.launch {
            uiState.value = uiState.value.copy(granting = true)
            try {
                // A reason that is blank after trimming is sent as null.
                coinsApi.grant(authRepository.requireToken(), CoinGrantRequest(0, amount, reason.trim().ifEmpty { null }, target.id))
                uiState.value = uiState.value.copy(granting = false, grantTarget = null,
                    message = context.getString(R.string.childDetail_grantCoins_success, amount, target.name))
                // load launches its own coroutine, so this coroutine does not wait for the reload
                // to finish.
                load()
            } catch (e: Exception) {
                // grantTarget is left set, so the dialog stays open with its error message.
                uiState.value = uiState.value.copy(granting = false, message = ErrorMapper.message(context, e))
            }
        }
    }

    /** The coin shop's offers (the child's shop). */
    val rewards = MutableStateFlow<List<CoinRewardDto>>(emptyList())

    fun loadRewards() {
        // Any failure leaves an empty list, which looks the same as a shop with no offers.
        viewModelScope.launch { rewards.value = runCatching { coinsApi.rewards(authRepository.requireToken()) }.getOrDefault(emptyList()) }
    }

    /** Redeems [reward] only when the balance covers it (else nothing changes), then reloads the redemptions. */
    fun redeem(reward: CoinRewardDto) {
        // A missing balance counts as 0, so every reward with a positive cost is refused until a
        // balance has loaded. A refusal shows no message.
        if ((uiState.value.balance?.balance ?: 0) < reward.cost) return
        viewModelScope.launch {
            try {
                coinsApi.redeem(authRepository.requireToken(), mapOf("reward_id" to reward.id))
                load()
            } catch (e: Exception) {
                // Only failures of the redeem call itself reach here. load reports its own
                // failures through loadFailed.
                showMessage(ErrorMapper.message(authRepository.context, e))
            }
        }
    }

    fun showMessage(message: String) {
        uiState.value = uiState.value.copy(message = message)
    }

    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }
}
