package app.call

import android.os.Handler
import android.os.Looper

/**
 * Watches the main thread during a call: each round posts a stamp of [clock] to the main
 * handler, sleeps [intervalMs], and tells [owner] (stall in ms, the main thread's stack) once per
 * stall when the stamp is [timeoutMs] or more behind.
 */
class CallWatchdog(val clock: () -> Long) {
    @Volatile var running = false
    @Volatile var startedAt = 0L
    @Volatile var lastTimestamp = 0L
    var thread: Thread? = null
    var intervalMs = 1000L
    var timeoutMs = 5000L
    var owner: (Long, String) -> Any? = { _, _ -> Unit }

    /** Runs on the watchdog thread until [running] is cleared or the thread is interrupted. */
    fun watch(handler: Handler) {
        lastTimestamp = clock()
        var warned = false
        while (running) {
            handler.post { lastTimestamp = clock() }
            try {
                Thread.sleep(intervalMs)
            } catch (e: InterruptedException) {
                return
            }
            val gap = (clock() - lastTimestamp).takeIf { it >= timeoutMs }
            if (gap != null && !warned) {
                warned = true
                val trace = Looper.getMainLooper().thread.stackTrace
                owner(gap, trace.take(25).joinToString(" <- ") { it.toString() })
            } else if (gap == null) {
                warned = false
            }
        }
    }
}
