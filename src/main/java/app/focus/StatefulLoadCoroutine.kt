package app.focus

import app.calllog.ResultUtils
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.updateAndGet

/**
 * Marks the state as loading while no rules are cached yet and clears the error, then runs
 * the load. If the load throws, the loading flag is cleared and the mapped error is stored.
 */
internal suspend fun StatefulLoadOwner.runStatefulLoad() {
    // Loading shows only when no rules are cached, so a refresh keeps the current rules on screen
    // without a spinner.
    stateFlow.updateAndGet { c -> c.copy(isLoading = c.rules.isEmpty(), error = null) }
    try {
        coroutineScope { loadRules() }
    } catch (e: Exception) {
        stateFlow.updateAndGet { c ->
            c.copy(isLoading = false, error = ResultUtils.errorStage(e, error, emptyList()))
        }
    }
}
