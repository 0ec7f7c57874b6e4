package screens

import androidx.compose.runtime.MutableState

/** A text field's change handler: writes the new text into its state. */
class StateWriter(private val kind: Int, private val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
