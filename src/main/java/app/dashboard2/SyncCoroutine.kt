package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/** Collects the repository's events through an [EventCollector]. */
fun HomeViewModel.SyncCoroutine(): suspend CoroutineScope.() -> Unit = {
    val events = repository.events
    val collector = EventCollector(this@SyncCoroutine, 0)
    events.collect(collector)
}
