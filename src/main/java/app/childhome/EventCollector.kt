package app.childhome

import kotlinx.coroutines.CoroutineScope
import u0.q3

class EventCollector(val owner: ChildHomeViewModel, val source: q3) {
    suspend fun run(scope: CoroutineScope) {
        // Suspends until messages completes or the caller is cancelled. Each value goes to kind 0
        // of EventHandler.
        owner.messages.collect(EventHandler(source, 0))
    }
}
