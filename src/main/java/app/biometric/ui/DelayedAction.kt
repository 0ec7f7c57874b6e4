package app.biometric.ui

import kotlinx.coroutines.delay

/** Runs an action after a pause, only when both conditions held as the effect started. */
object DelayedAction {
    suspend fun runAfter(first: Boolean, second: Boolean, delayMs: Long, action: suspend () -> Unit) {
        if (first && second) {
            delay(delayMs)
            action()
        }
    }
}
