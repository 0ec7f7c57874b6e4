package app.dashboard2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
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
     * Starts as null, meaning no screen state has been set yet.
     */
    val mutableState = MutableStateFlow<CoinsScreenState?>(null)

    val state: StateFlow<CoinsScreenState?> = mutableState

    init {
        // Runs in viewModelScope, so loading is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadCoins(this@CoinsViewModel)
        }
    }

    // Reloads on coin events; forceRefresh also refetches the history already shown.
    suspend fun loadBalance(forceRefresh: Boolean) = coroutineScope { loadCoins(this@CoinsViewModel, forceRefresh) }
}
