package app.dashboard2

import com.welleren.data.api.ChatCaptureEntryDto
import com.welleren.data.api.SafetyFlagsDto
import kotlinx.coroutines.CoroutineScope

// Loads captured chats for the profile when chat capture is enabled; null when the request fails
private class ChatCaptureLoader(
    private val scope: CoroutineScope,
    private val flags: SafetyFlagsDto,
    private val viewModel: ParentDashboardViewModel,
    private val profileId: String,
    private val cursor: Int?,
) {
    suspend fun load(): List<ChatCaptureEntryDto>? {
        // With capture turned off this returns an empty list, not null, so callers can tell
        // "nothing captured" apart from a failed request.
        if (!flags.chat_capture_enabled) {
            return emptyList()
        }
        return try {
            // Limited to 30 unless the full history is available
            val limit = if (viewModel.state.value.fullHistory) null else 30
            viewModel.api.chats(profileId, cursor, limit = limit)
        } catch (e: Throwable) {
            // Any exception from the request is reported as null.
            null
        }
    }
}
