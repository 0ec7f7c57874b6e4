/*
 * Fetches one more page of up to 100 calls and up to 100 SMS rows for a child and merges them into
 * the state, newest first. A source is skipped when its hasMore flag in the snapshot is false.
 * Offsets advance from the state read after the fetch.
 */
package app.dashboard2

import app.calllog.callRowsToEntries
import app.calllog.smsRowsToEntries
import app.errors.ErrorMapper
import kotlin.coroutines.cancellation.CancellationException

// Loads the next page of calls and SMS, continuing from the offsets in [snapshot].
internal suspend fun CallLogViewModel.callLogLoadCoroutine(snapshot: CallLogUiState, childId: Int) {
    try {
        val token = authRepository.token()
        val calls = if (snapshot.hasMoreCalls) {
            callsSmsApi.getCalls(token, childId, 100, snapshot.callsOffset)
        } else {
            emptyList()
        }
        val sms = if (snapshot.hasMoreSms) {
            callsSmsApi.getSms(token, childId, 100, snapshot.smsOffset)
        } else {
            emptyList()
        }

        val current = state.value
        // A full page of 100 keeps a source open: with callsOffset 200 and 37 calls returned, the
        // offset becomes 237 and hasMoreCalls becomes false.
        state.value = current.copy(
            entries = (current.entries + callRowsToEntries(calls) + smsRowsToEntries(sms))
                .sortedByDescending { it.timestamp },
            callsOffset = current.callsOffset + calls.size,
            smsOffset = current.smsOffset + sms.size,
            hasMoreCalls = snapshot.hasMoreCalls && calls.size >= 100,
            hasMoreSms = snapshot.hasMoreSms && sms.size >= 100,
            loadingMore = false,
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not shown as an error message.
        throw e
    } catch (e: Exception) {
        state.value = state.value.copy(error = ErrorMapper.userMessage(context, e), loadingMore = false)
    }
}
