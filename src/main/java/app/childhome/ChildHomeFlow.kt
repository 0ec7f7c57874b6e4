package app.childhome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One of the view model's flows as its collectors see it: each value of [source] passed on as it
 * is ([kind] 2 is the session state, which ChildHomeEventCollector mode 0 reads).
 */
class ChildHomeFlow(private val source: Flow<*>, @Suppress("unused") private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { collector.emit(it) }
    }
}
