/*
 * Marks report state as loading, gets the user and device IDs, then loads the week's dashboard; any
 * exception turns off loading and stores a readable error.
 */
package app.focus

import app.errors.ErrorMapper
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

/** Fetches user + device IDs, then loads the daily breakdown. */
internal suspend fun ReportsViewModel.refreshReports() {
    _state.update { it.copy(isLoading = true, error = null) }
    try {
        val userId = selfBlocking.authRepository.userId().toString()
        val deviceId = selfBlocking.registerDevice()
        // coroutineScope waits for child work inside loadDashboard and rethrows its failures into
        // the catch below.
        coroutineScope { dashboardLoadCoroutine(this@refreshReports, userId, 7) }
    } catch (e: Exception) {
        _state.update { it.copy(isLoading = false, error = ErrorMapper.messageFor(context!!, e)) }
    }
}
