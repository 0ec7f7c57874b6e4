/*
 * Fetches events for a key from the host's provider and returns their count.
 */
package app.dashboard2

import kotlinx.coroutines.coroutineScope

suspend fun fetchCount(host: EventsViewModel, key: String): Int {
    val provider = host.eventProvider
    return coroutineScope { provider.fetchEvents(key) }.size
}
