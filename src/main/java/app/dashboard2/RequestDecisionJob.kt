package app.dashboard2

import kotlinx.coroutines.CoroutineScope

/** A parent's decision on one pending request: approve asks the server to grant it, deny removes it at once. */
class RequestDecisionJob(
    private val host: RequestsViewModel,
    private val item: PendingRequest?,
    private val approve: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val id = item?.id ?: return
        if (approve) runRequest({ token -> host.requestsApi.approve(token, id) }, host) else denyRequest(host, id)
    }
}
