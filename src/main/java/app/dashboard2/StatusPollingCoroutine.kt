package app.dashboard2

import com.welleren.data.api.OriginalStatusDto
import kotlinx.coroutines.delay

/**
 * Polls the request's status every 3 s for up to 45 s. Once it is no longer
 * "pending" the request leaves the pending map and is completed; on timeout the
 * handler receives a pending outcome.
 */
suspend fun pollStatus(
    policy: OriginalStatusLoader,
    requestId: Int,
) {
    // The loop runs 15 times (0 to 42000 in 3000 steps). It waits before each fetch, so the first
    // fetch happens at 3 s and the last at 45 s.
    for (elapsed in 0 until 45000L step 3000L) {
        delay(3000L)
        val status: OriginalStatusDto =
            policy.fetcher(requestId)
        if (status.status != "pending") {
            // The request is removed from the pending map before completion. On timeout it stays
            // in that map.
            policy.pending.remove(requestId)
            policy.complete(requestId, status, false)
            return
        }
    }

    policy.handler(
        requestId,
        ChatUi(
            2,
            "pending",
            true,
            null,
        ),
    )
}
