package app.childhome

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedUpdate(
    private val owner: ChildHomeViewModel,
    private val timer: MutableState<Long?>,
) {
    suspend fun run() {
        val deadline = timer.value ?: return
        // Waits until the deadline plus 500 ms. A past deadline waits only 500 ms.
        delay((deadline - System.currentTimeMillis()).coerceAtLeast(0L) + 500L)
        // Re-reads the pause end: null once the pause is over.
        timer.value = owner.pausedUntil()
    }
}
