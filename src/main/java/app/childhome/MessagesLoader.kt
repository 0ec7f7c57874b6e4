/*
 * Loads the first page of the child's messages into the controller's uiState. It replaces the
 * whole item list, records the raw message count in loadedCount for later paging, and sets hasMore
 * and error. Any failure other than cancellation becomes a mapped error message.
 */
package app.childhome

import com.welleren.R
import app.errors.ErrorMapper

import kotlinx.coroutines.CancellationException

internal class MessagesLoader(
    private val refresh: Boolean,
    private val state: MessagesController,
) {
    suspend fun load() {
        // On refresh, the spinner shows and any stale error is cleared before network work starts;
        // a non-refresh load leaves those flags as they are.
        if (refresh) state.uiState.value = state.uiState.value.copy(isLoading = true, error = null)
        val token = state.authRepository.getAccessToken()
        val cid = state.authRepository.childId()
        // A missing child id reports an unknown error, otherwise a missing token reports
        // unauthorized; either way loading stops and no request is made.
        if (token == null || cid == null) {
            state.uiState.value = state.uiState.value.copy(
                isLoading = false,
                error = state.context.getString(
                    if (cid == null) R.string.error_unknown else R.string.error_unauthorized,
                ),
            )
            return
        }
        try {
            val messages = state.api.getMessages(token, cid)
            // loadedCount counts raw messages, including the ones filtered out below, and
            // MessagesPager passes it to getMessages for the next page.
            state.loadedCount = messages.size
            // A full page of 50 means more messages may follow.
            val hasMore = messages.size >= 50
            val items = messages
                .filter { it["deleted_at"] == null && it["child_hidden_at"] == null }
                .map { it.toMessageItem() }
            state.uiState.value = state.uiState.value.copy(
                items = items,
                isLoading = false,
                error = null,
                hasMore = hasMore,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of showing an error.
            throw e
        } catch (e: Exception) {
            state.uiState.value = state.uiState.value.copy(
                isLoading = false,
                error = ErrorMapper.map(state.context, e),
            )
        }
    }
}
