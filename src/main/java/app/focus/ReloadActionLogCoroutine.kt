/*
 * Appends the next 50 log entries to state, using the count already held as the offset (50 items
 * loaded means offset 50), and reports progress and failure through busy and error.
 */
package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.flow.update

suspend fun ActionLogViewModel.reloadActionLog() {
    state.update { it.copy(busy = true, error = null) }
    try {
        val page = repo.getActionLog(
            limit = 50,
            offset = state.value.items.size,
        )
        state.update {
            it.copy(
                items = it.items + page.items,
                total = page.total,
                hasMore = page.hasMore,
                busy = false,
            )
        }
    } catch (e: Exception) {
        state.update { it.copy(busy = false, error = ErrorMapper.toMessage(context, e)) }
    }
}
