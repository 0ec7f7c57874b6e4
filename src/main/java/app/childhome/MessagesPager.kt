/*
 * Appends the next page of messages to the controller's uiState, requesting from loadedCount and
 * skipping ids already listed. Without a token or child id it returns silently, before setting
 * isLoadingMore.
 */
package app.childhome

import kotlinx.coroutines.CancellationException

internal class MessagesPager(private val state: MessagesController) {
    suspend fun run() {
        val token = state.authRepository.getAccessToken() ?: return
        val cid = state.authRepository.childId() ?: return
        state.uiState.value = state.uiState.value.copy(isLoadingMore = true)
        try {
            val page = state.api.getMessages(token, cid, state.loadedCount)
            // Advances by the raw page size, hidden messages included, counting the same way as
            // MessagesLoader.
            state.loadedCount += page.size
            val known = state.uiState.value.items.map { it.id }.toSet()
            val added = page
                .filter { it["deleted_at"] == null && it["child_hidden_at"] == null }
                .map { it.toMessageItem() }
                .filter { it.id !in known }
            state.uiState.value = state.uiState.value.copy(
                items = state.uiState.value.items + added,
                hasMore = page.size >= 50,
                isLoadingMore = false,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed page only clears isLoadingMore, while items, hasMore and error stay
            // unchanged.
            state.uiState.value = state.uiState.value.copy(
                isLoadingMore = false,
            )
        }
    }
}
