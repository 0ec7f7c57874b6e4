package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.CoinRedemptionDto
import com.welleren.data.api.CoinTransferApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.TransferAuditDto
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** A parent's review of one member's coin redemptions. */
class SessionViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val organizationsApi: OrganizationsApi,
    internal val coinsApi: CoinsApi,
    internal val coinTransferApi: CoinTransferApi,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel() {

    val uiState = MutableStateFlow(SessionState())

    /** String settings by kind; no line tells what a kind stands for, so they are kept in memory as given. */
    val stringSettings = MutableStateFlow<Map<Int, String>>(emptyMap())

    fun dispatch(action: app.childhome.StringSettingAction) {
        stringSettings.value = stringSettings.value + (action.kind to action.value)
    }

    /** Loads the pending redemptions of [userId] and makes that member the selected one. */
    fun reloadUser(userId: Int) {
        uiState.value = uiState.value.copy(selectedUserId = userId, isLoading = true)
        viewModelScope.launch {
            try {
                val pending = coinsApi.redemptions(userId.toString(), "pending")
                // A reply for a member no longer selected is dropped.
                if (uiState.value.selectedUserId == userId) {
                    uiState.value = uiState.value.copy(redemptions = pending, isLoading = false, error = null)
                }
            } catch (e: Exception) {
                if (uiState.value.selectedUserId == userId) {
                    uiState.value = uiState.value.copy(isLoading = false, error = ErrorMapper.messageFor(context, e))
                }
            }
        }
    }

    /** Approves or denies a pending redemption; a refusal shows in error. */
    fun decideRedemption(rd: CoinRedemptionDto, approve: Boolean) {
        decide { redemptionDecisionCoroutine(authRepository.requireToken(), approve, this@SessionViewModel, rd) }
    }

    /** Approves or denies a pending coin transfer; a refusal shows in error. */
    fun decideTransfer(transfer: TransferAuditDto, approve: Boolean) {
        decide { if (approve) coinTransferApi.approve(transfer.id) else coinTransferApi.deny(transfer.id) }
    }

    private fun decide(call: suspend () -> Any) {
        viewModelScope.launch {
            try {
                call()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(error = ErrorMapper.messageFor(context, e))
            }
        }
    }
}
