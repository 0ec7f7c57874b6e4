package components

import androidx.compose.runtime.MutableState

/** A text field's change handler: writes the new text into its state. */
class StateUpdate(private val kind: Int, private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
