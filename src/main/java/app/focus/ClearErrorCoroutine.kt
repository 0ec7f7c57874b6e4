/*
 * Waits four seconds, then clears the error held in the view model's state.
 */
package app.focus

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun clearError(viewModel: SelfBlockingViewModel) {
    delay(4_000)
    viewModel._state.update { it.copy(error = null) }
}
