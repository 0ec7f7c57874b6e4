package app.childhome

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class MemberAppearanceUpdater(val viewModel: MemberViewModel, val block: suspend () -> String) {
    suspend fun run(scope: CoroutineScope) {
        with(viewModel) {
            // Marks generation as running and clears any earlier error before the block runs.
            _state.value = _state.value.copy(aiGenerating = true, aiError = null)
            try {
                val r = block()
                _state.value = _state.value.copy(avatarData = r, aiGenerating = false)
                // Kind 2 of EventHandler reloads the member when it receives this event.
                webSocketManager.events.tryEmit("member_appearance_updated")
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than stored as aiError. Any other Exception
                // clears the generating flag and records a message.
                throw e
            } catch (e: Exception) {
                _state.value = _state.value.copy(aiGenerating = false, aiError = photos.errorMessage(e))
            }
        }
    }
}
