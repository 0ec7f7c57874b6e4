package app.dashboard2

import androidx.compose.runtime.MutableState

internal class StateUpdateJob(
    fetcher: suspend (String) -> Unit,
    key: String,
    private val producer: suspend () -> List<Any?>?,
    stateHolder: MutableState<List<Any?>?>
) {
    private val fetcher: suspend (String) -> Unit = fetcher
    private val key: String = key
    private val stateHolder: MutableState<List<Any?>?> = stateHolder

    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // Runs the fetch first, then stores the producer's list in the state
        fetcher(key)
        // The producer runs only after fetcher(key) returns. If either throws, the state keeps its
        // old value.
        stateHolder.value = producer()
    }
}
