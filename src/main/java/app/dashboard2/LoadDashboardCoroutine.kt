/*
 * Rebuilds the coins screen state from three concurrent fetches started in the caller's scope;
 * only the history fetch sees forceRefresh.
 */
package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Loads the three parts in parallel and publishes them together; nothing happens without a token.
internal suspend fun CoroutineScope.loadCoins(owner: CoinsViewModel, forceRefresh: Boolean = false) {
    // A token lookup that throws is treated the same as a missing token.
    val token = runCatching { owner.authRepository.accessToken() }.getOrNull() ?: return
    val itemsRequest = async { fetchItems(owner, token) }
    val summaryRequest = async { fetchSummary(owner, token) }
    val historyRequest = async { fetchHistory(forceRefresh, owner, token) }
    val state = owner.mutableState
    // The base snapshot is taken before the awaits, so any field not replaced below keeps its
    // value from this moment.
    val current = state.value ?: CoinsScreenState()
    // Missing items become an empty list, while summary and history are stored exactly as fetched.
    val items = itemsRequest.await() ?: emptyList()
    val summary = summaryRequest.await()
    val history = historyRequest.await()
    state.value = current.copy(items = items, summary = summary, history = history)
}
