package app.device.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Clears the message 8 seconds after it was set
class ClearAfterDelay(val message: MutableState<Int?>) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns at once if nothing is set. If cancelled during the delay, the message stays.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (message.value == null) return
        delay(8000L)
        message.value = null
    }
}
