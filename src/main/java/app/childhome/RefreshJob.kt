/*
 * Collects the web socket event channel with a ChildHomeEventCollector for the owner.
 */
package app.childhome

class RefreshJob(
    private val owner: ChildHomeViewModel,
) {
    suspend fun run() {
        owner.webSocketManager.eventChannel.collect(ChildHomeEventCollector(owner, 3))
    }
}
