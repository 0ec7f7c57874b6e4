package app.items

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.CoinsRepository
import com.welleren.data.api.LexileoLinkDto
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Coin targets: opens the reading-app link behind a target's rule. */
class ItemListener(
    internal val coinsRepository: CoinsRepository,
    internal val webSocketClient: DeviceWebSocketClient,
    internal val context: Context,
) : ViewModel() {
    internal val _state = MutableStateFlow(ItemListenerState())
    val uiState: StateFlow<ItemListenerState> = _state

    /** Opens rule [ruleId] and loads its link; a null id does nothing. */
    fun openRule(ruleId: Int?) {
        if (ruleId == null) return
        _state.value = ItemListenerState(ruleId = ruleId, loading = true)
        viewModelScope.launch {
            try {
                val link = coinsRepository.fetchLexileoLink(ruleId)
                _state.update { if (it.ruleId == ruleId) it.copy(link = link, loading = false) else it }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.update { if (it.ruleId == ruleId) it.copy(loading = false, error = ErrorMapper.message(context, e)) else it }
            }
        }
    }
}

data class ItemListenerState(
    val ruleId: Int? = null,
    val link: LexileoLinkDto? = null,
    val loading: Boolean = false,
    val error: String? = null,
)
