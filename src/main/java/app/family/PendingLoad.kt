/*
 * Fetches a user's pending requests and parses each one; SummaryLoad runs this in parallel with
 * DeviceLoad.
 */
package app.family

import app.biometric.ui.PendingRequestParser
import app.dashboard2.PendingRequest
import kotlinx.coroutines.CoroutineScope

/** GET pending žádostí. */
internal class PendingLoad(
    private val repository: OsaRepository,
    private val userId: String,
) : suspend (CoroutineScope) -> List<PendingRequest> {
    /**
     * map keeps getPending's order, so SummaryLoad's first item comes first.
     */
    override suspend fun invoke(scope: CoroutineScope): List<PendingRequest> =
        repository.requestsApi.getPending(userId).map { PendingRequestParser.parse(it) }
}
