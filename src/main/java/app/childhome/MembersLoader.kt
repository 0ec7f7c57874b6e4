package app.childhome

import app.biometric.ui.RequestParser
import app.errors.ErrorMapper
import java.util.concurrent.CancellationException

/** Loads the user's own requests into the view model's state, or the error message on failure. */
class MembersLoader(val repository: DecisionsViewModel) {
    suspend fun load() {
        // Without a session the callback shows the unauthorized error and this returns early.
        val session = DecisionsViewModel.requireSession(repository, ChildHomeCallbacks(repository, 0)) ?: return
        val token = session.first as String
        val family = (session.second as Number).toInt()
        // Cancellation is rethrown below so it ends the coroutine instead of being shown as an
        // error.
        try {
            val raw = repository.requestsApi.getMine(token, family, 30)
            val requests = raw.map { RequestParser.parse(it) }
            val state = repository.state
            val current = state.value
            // A full page (30) means older requests may follow.
            val hasMore = raw.size >= 30
            // Error is cleared on success.
            state.value = current
                .copy(requests = requests, error = null, loading = false, hasMore = hasMore)
        } catch (e: CancellationException) { throw e }
        catch (e: Exception) {
            val state = repository.state
            state.value = state.value
                .copy(error = ErrorMapper.message(repository.context, e), loading = false)
        }
    }
}
