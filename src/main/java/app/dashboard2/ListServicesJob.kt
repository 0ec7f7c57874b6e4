package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/** Loads the service catalog for [query]; returns null when the request fails. */
class ListServicesJob(
    private val viewModel: DeviceActions,
    private val query: String,
) {
    /**
     * Every exception, cancellation included, becomes null, so callers cannot tell why it failed.
     */
    suspend operator fun invoke(scope: CoroutineScope) =
        runCatching { viewModel.serviceApi.list(query) }.getOrNull()
}
