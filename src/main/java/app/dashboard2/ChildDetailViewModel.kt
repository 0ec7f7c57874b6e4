package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.model.Device
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChildDetailViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val coinsApi: ChildApi,
) : ViewModel() {
    internal val uiState = MutableStateFlow(ChildDetailUiState())
    val state: StateFlow<ChildDetailUiState> = uiState

    /** Grants [mins] minutes and [bonusCoins] coins to the user of [device]. */
    fun grantCoins(mins: Int, bonusCoins: Int, note: String, device: Device) {
        viewModelScope.launch { grantCoinsCoroutine(this@ChildDetailViewModel, mins, bonusCoins, note, device) }
    }
}
