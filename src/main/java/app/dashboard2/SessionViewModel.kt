package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.CoinTransferApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow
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
}
