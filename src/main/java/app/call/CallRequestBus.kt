/*
 * Publishes call requests on a shared flow; sendRequest's tryEmit never suspends and drops a
 * request once the one-slot buffer is full.
 */
package app.call

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object CallRequestBus {
    val requests = MutableSharedFlow<CallRequest>(extraBufferCapacity = 1)
    val requestFlow: SharedFlow<CallRequest> = requests

    @JvmStatic
    fun sendRequest(userId: Int?, name: String?, media: String) {
        requests.tryEmit(CallRequest(userId, name, media))
    }
}
