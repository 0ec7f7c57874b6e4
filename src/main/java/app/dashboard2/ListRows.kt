package app.dashboard2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Rows and options ActionRunner hands to its callbacks; only their ids are read.

/** An action on the thing numbered [id]; [kind] says which. */
data class IdAction(val id: Int, val kind: Int)

/** A list entry whose [data] carries the id the callback gets. */
data class EntryRow(val data: EntryData)
data class EntryData(val id: Int?)

data class RowItem(val id: Int, val label: String)
data class KeyEntry(val key: String)
data class RuleChild(val id: Int, val name: String)
data class Organization(val id: Int, val name: String)
data class Coordinates(val latitude: Double, val longitude: Double)
data class NumberOption(val id: Int?, val label: String)
data class CountOption(val id: Int?, val label: String)
data class ListChoice(val label: String)
data class MenuOption(val label: String)
data class PickerOption(val label: String)
data class SheetOption(val label: String)

/** A list screen's owner: the row or key last acted on, held in memory (what a row's action does is told by no line). */
class ListViewModel : ViewModel() {
    val selectedRow = MutableStateFlow<RowItem?>(null)
    val selectedKey = MutableStateFlow<KeyEntry?>(null)

    fun launchAction(action: suspend () -> Unit) {
        viewModelScope.launch { action() }
    }

    suspend fun handleRow(row: RowItem) {
        selectedRow.value = row
    }

    suspend fun handleKey(key: KeyEntry) {
        selectedKey.value = key
    }
}
