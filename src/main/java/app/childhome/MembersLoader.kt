package app.childhome

import app.biometric.ui.RequestParser
import app.calllog.ResultUtils
import java.util.concurrent.CancellationException

/** Loads the user's own requests into the view model's state, or the error message on failure. */
class MembersLoader(val repository: ChildHomeViewModel) {
    suspend fun load() {
        // Without a session this returns early and the state, including isLoading, is left
        // untouched.
        val session = ChildHomeViewModel.requireSession(repository, ChildHomeCallbacks(repository, 0)) ?: return
        val token = session.first as String
        val family = (session.second as Number).toInt()
        // Cancellation is rethrown below so it ends the coroutine instead of being shown as an
        // error.
        try {
            val raw = repository.requestsApi.getMine(token, family, 30)
            val requests = raw.map { RequestParser.parse(it) }
            val state = repository.state
            val current = state.value
            // counts the requests that are no longer pending
            val limitReached = requests.count { it.status != "pending" } >= 30
            // For example, 30 resolved and 2 pending gives true, and 29 resolved gives false.
            // Error is cleared on success.
            state.value = current
                .copy(requests = requests, error = null, isLoading = false, limitReached = limitReached)
        } catch (e: CancellationException) { throw e }
        catch (e: Exception) {
            val state = repository.state
            state.value = state.value
                .copy(error = ResultUtils.errorMessage(repository.context, e), isLoading = false)
        }
    }
}
