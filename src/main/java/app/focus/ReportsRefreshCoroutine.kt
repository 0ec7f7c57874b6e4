/*
 * Marks report state as loading, gets a token and device ID, then loads the dashboard; any
 * exception turns off loading and stores a readable error.
 */
package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/** Fetches user + device IDs, then loads the daily breakdown. */
private suspend fun ReportsViewModel.refreshReports() {
    _state.update { it.copy(isLoading = true, loadError = null) }
    try {
        val userId = selfBlocking.currentToken()
        val deviceId = selfBlocking.registerDevice()
        // coroutineScope waits for child work inside loadDashboard and rethrows its failures into
        // the catch below.
        coroutineScope { loadDashboard(userId, deviceId) }
    } catch (e: Exception) {
        _state.update { it.copy(isLoading = false, loadError = ErrorMapper.messageFor(context, e)) }
    }
}
