/*
 * Collects bus events until cancelled or the flow ends, refreshing members on each MembersChanged
 * event.
 */
package app.dashboard2

class FlowCollectJob(
    private val owner: MembersRepository,
) {
    suspend operator fun invoke() {
        owner.bus.events.collect { event ->
            if (event is EventBus.Event.MembersChanged) owner.refresh()
        }
    }
}
