package app.items

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.CoinTransferRepository
import app.ralrelia.FamilyRepository
import com.welleren.data.api.TransferAuditDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Coin transfers between family members, filtered by the selected status. */
class ItemViewModel(
    internal val coinTransferRepository: CoinTransferRepository,
    internal val familyRepository: FamilyRepository,
) : ViewModel() {
    internal val state = MutableStateFlow(ItemUiState())

    /** Loads the transfers of the selected status (all when none is selected). */
    fun refresh() {
        val selection = state.value.selection
        state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            try {
                val items = coinTransferRepository.api.list(selection).filterNotNull()
                state.update { if (it.selection == selection) it.copy(items = items, loading = false) else it }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                state.update { if (it.selection == selection) it.copy(loading = false, error = e.message ?: e.javaClass.simpleName) else it }
            }
        }
    }
}

data class ItemUiState(
    val selection: String? = null,
    val items: List<TransferAuditDto> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
)
