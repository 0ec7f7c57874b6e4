package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.updateAndGet

/**
 * Marks the state as loading while no rules are cached yet and clears the error, then runs
 * the load. If the load throws, the loading flag is cleared and the mapped error is stored.
 */
internal suspend fun SelfControlViewModel.runStatefulLoad() {
    // Loading shows only when no rules are cached, so a refresh keeps the current rules on screen
    // without a spinner.
    state.updateAndGet { c -> c.copy(isLoading = c.rules.isEmpty(), error = null) }
    try {
        coroutineScope { refreshState(this@runStatefulLoad) }
    } catch (e: Exception) {
        state.updateAndGet { c ->
            c.copy(isLoading = false, error = ErrorMapper.message(context, e))
        }
    }
}
