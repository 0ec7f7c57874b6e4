package app.dashboard2

import com.welleren.data.api.RemoteSafetyRequestDto
import kotlinx.coroutines.CoroutineScope

// Loads the remote safety list for a profile; null when the request fails
private class RemoteSafetyListLoader(
    private val scope: CoroutineScope,
    private val viewModel: RemoteSafetyViewModel,
    private val profileId: String,
    private val limit: Int,
) {
    suspend fun load(): List<RemoteSafetyRequestDto>? {
        // A failure returns null, so callers can tell it apart from an empty list.
        return try {
            viewModel.remoteSafetyApi.list(profileId, limit)
        } catch (e: Throwable) {
            null
        }
    }
}
