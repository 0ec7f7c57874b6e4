/*
 * Wraps a fixed context as a scope whose close cancels the context's Job, and does nothing when
 * the context has none.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CloseableCoroutineScope(private val context: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        context[Job]?.cancel()
    }
}
