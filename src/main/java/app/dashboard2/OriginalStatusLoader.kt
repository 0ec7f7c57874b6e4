package app.dashboard2

import com.welleren.data.api.OriginalStatusDto
import kotlinx.coroutines.Job

/**
 * The requests for original (unblurred) images, by request id. fetcher asks the server for a
 * request's status; complete hands a fetched status to the owner (forceBypassCache tells that it
 * answers a fresh request rather than a poll or a retry); handler stores the screen state of a
 * request; pending holds the polls still running (pollStatus drops a request once it is decided).
 */
class OriginalStatusLoader(
    val fetcher: suspend (Int) -> OriginalStatusDto,
    private val onStatus: (Int, OriginalStatusDto, Boolean) -> Unit,
    val handler: (Int, ChatUi) -> Unit,
) {
    val pending = HashMap<Int, Job>()

    fun complete(requestId: Int, status: OriginalStatusDto, forceBypassCache: Boolean) =
        onStatus(requestId, status, forceBypassCache)
}
