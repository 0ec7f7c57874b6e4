package app.dashboard2

import androidx.compose.runtime.MutableState
import app.screens.closeState

/**
 * The device screen's child-card callbacks (app.device.ui.DeviceScreenContent imports it under the
 * name ChildUiState, which is also DeviceDetailsState's alias). Kind 22 is the visibility icon's
 * button and flips its Boolean; the other kinds (15, 18, 19, 21, 25), told by no line, close what
 * the state holds open.
 */
class ChildUiAction(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    override fun invoke() {
        if (kind == 22) {
            @Suppress("UNCHECKED_CAST")
            (state as MutableState<Boolean>).value = !state.value
        } else {
            closeState(state)
        }
    }
}
