/*
 * Wipes the action log and, only if that succeeds, calls refresh, which starts a reload without
 * waiting for it.
 */
package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.flow.update

suspend fun ActionLogViewModel.reset() {
    state.update { it.copy(busy = true, error = null) }
    try {
        repo.wipeActionLog()
        state.update { it.copy(busy = false) }
        refresh()
    } catch (e: Exception) {
        state.update { it.copy(busy = false, error = ErrorMapper.toMessage(context, e)) }
    }
}
