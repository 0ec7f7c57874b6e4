/*
 * Submits a cancel request for a window computed from the current time, with the note trimmed and
 * limited to 300 characters. Busy, done and error flags are recorded in state. A repository error
 * with code 409 maps to one of two specific messages depending on its detail text, and any other
 * repository code gets a generic message. Other exceptions go through the error mapper.
 */
package app.focus

import app.calllog.end
import app.errors.ErrorMapper
import app.ralrelia.RepoException
import com.welleren.R
import kotlinx.coroutines.flow.update
import java.time.ZonedDateTime

internal suspend fun CancelViewModel.submitCancelCoroutine(window: CancelWindow, note: String) {
        _state.update { it.copy(busy = true, error = null) }
        try {
            val start = ZonedDateTime.now()
            val end = window.end(start)
            // Trimming happens before the cut, so leading spaces do not count toward the
            // 300-character limit.
            val partnerNote = note.trim().take(300)
            repo.submitCancel(end, partnerNote)
            _state.update { it.copy(busy = false, done = true, saved = false) }
        } catch (e: RepoException) {
            // Check the specific 409 variants first, then fall back to the
            // generic message.
            val raw = e.code
            // A null detail becomes empty, so the text match simply fails and the plain 409
            // message is used.
            val detail = e.detail.orEmpty()
            val message = when {
                // The phrase is matched anywhere in the detail and without regard to case.
                raw == 409 && detail.contains("no partner may pause", ignoreCase = true) ->
                    context.getString(R.string.error_409_self_block_no_partner)
                raw == 409 -> context.getString(R.string.error_409_self_block)
                else -> context.getString(R.string.error_generic)
            }
            _state.update { it.copy(busy = false, error = message) }
        } catch (e: Exception) {
            _state.update { it.copy(busy = false, error = ErrorMapper.userMessage(context, e)) }
        }
}
