/*
 * When the passed UI state has a reset pending, waits three seconds, then clears resetPending on
 * the view model's own state.
 */
package app.childhome

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResetStateCoroutine(private val viewModel: RequestViewModel, private val uiState: MutableState<ResetUiState>) {
    suspend fun run() {
        if (uiState.value.resetPending) {
            delay(3000L)
            val state = viewModel.state
            state.value = state.value.copy(resetPending = false)
        }
    }
}
