package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import com.welleren.data.api.CoinTransferApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The family's coin transfers for the coins screen; only a member who may manage rules sees them. */
class TransfersViewModel(
    internal val authRepository: AuthRepository,
    internal val api: CoinTransferApi,
    internal val context: Context,
) : ViewModel() {

    private val mutableState = MutableStateFlow(TransfersState(userId = authRepository.userId() ?: 0))
    val state: StateFlow<TransfersState> = mutableState

    fun load(canManage: Boolean) {
        if (!canManage) {
            mutableState.value = mutableState.value.copy(requests = emptyList())
            return
        }
        viewModelScope.launch {
            try {
                mutableState.value = mutableState.value.copy(requests = api.list().filterNotNull())
            } catch (e: Exception) {
                mutableState.value = mutableState.value.copy(message = ErrorMapper.message(context, e))
            }
        }
    }

    fun clearMessage() {
        mutableState.value = mutableState.value.copy(message = null)
    }
}
