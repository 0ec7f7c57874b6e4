/*
 * Keeps the entry flow's UI state in a private MutableStateFlow, exposed read-only as uiState and
 * starting at the ENTER step. It also holds plain mutable fields for the selected index, pin, code
 * and label.
 */
package app.dashboard2

import androidx.lifecycle.ViewModel
import app.ralrelia.DeviceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class EntryViewModel(val repo: DeviceRepository) : ViewModel() {
    private val _state = MutableStateFlow(EntryUiState(EntryStep.ENTER, "", "", false, null, false))
    val uiState: StateFlow<EntryUiState> = _state.asStateFlow()

    var selectedIndex: Int = -1
    var pin = ""
    var code = ""
    var label = ""
}
