package common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** A preset chip's click: selects its key and sets the minutes it stands for. */
class SelectOption(
    private val key: String,
    private val minutes: Int,
    private val selectedKey: MutableState<String>,
    private val minutesState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        selectedKey.value = key
        minutesState.intValue = minutes
    }
}
