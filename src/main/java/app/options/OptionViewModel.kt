package app.options

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The id of the option currently chosen, null before any choice. */
data class OptionState(val selectedId: String? = null)

/** Keeps the chosen option's id; where it is persisted is told by no line, so it stays in memory. */
class OptionStore {
    var savedId: String? = null
        private set

    fun save(id: String) {
        savedId = id
    }
}

/** One option list: the chosen id and the store it is saved to. */
class OptionViewModel(val store: OptionStore = OptionStore()) : ViewModel() {
    val state = MutableStateFlow(OptionState(store.savedId))
}
