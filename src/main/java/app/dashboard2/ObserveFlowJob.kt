package app.dashboard2

/**
 * Collects the view model's update flow for as long as the calling scope is active.
 */
internal class ObserveFlowJob(
    esmPush: ChoresViewModel
) {
    private val esmPush: ChoresViewModel = esmPush

    suspend fun run(scope: kotlinx.coroutines.CoroutineScope) {
        // Suspends until the flow completes or the coroutine is cancelled.
        esmPush.repository.updates.collect { update -> esmPush.onUpdate(update) }
    }
}
