package app.dashboard2

import app.flow.CountingCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** Collects the repository's events through an [EventCollector]. */
fun SyncViewModel.SyncCoroutine(): suspend CoroutineScope.() -> Unit = {
    val events = repository.events
    val collector = EventCollector(this@SyncCoroutine, 0)
    events.collect(CountingCollector(Ref.IntRef(), 10, collector))
}
