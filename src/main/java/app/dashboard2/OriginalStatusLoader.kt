package app.dashboard2

import com.welleren.data.api.OriginalStatusDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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
    private val scope: CoroutineScope,
    private val onFailure: (Int, Throwable) -> Unit,
) {
    val pending = HashMap<Int, Job>()

    /** The request ids asked for since the screen opened. */
    val requested = HashSet<Int>()

    /** Runs [block] for [requestId] as its pending job; a failure goes to onFailure. */
    fun launchFor(requestId: Int, block: suspend () -> Unit) {
        pending[requestId] = scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFailure(requestId, e)
            }
        }
    }

    fun complete(requestId: Int, status: OriginalStatusDto, forceBypassCache: Boolean) =
        onStatus(requestId, status, forceBypassCache)
}
