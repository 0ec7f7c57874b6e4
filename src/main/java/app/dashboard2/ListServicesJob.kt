package app.dashboard2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the service catalog for [query]; returns null when the request fails. */
class ListServicesJob(
    private val viewModel: DeviceActions,
    private val query: String,
) {
    /**
     * Every exception except cancellation becomes null; cancellation is rethrown to the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        runCatching { viewModel.serviceApi.list(query) }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
}
