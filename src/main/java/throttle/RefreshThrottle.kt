package throttle

/** What a throttle says about one widget redraw. */
sealed interface RefreshDecision
object RefreshSkip : RefreshDecision
object RefreshNow : RefreshDecision
data class RefreshLater(val delayMs: Long) : RefreshDecision

/**
 * Keeps widget redraws down: an unchanged state on the same day is not drawn again, and at most
 * [maxPerMinute] redraws run in any minute; past that the next waits for the window.
 */
class RefreshThrottle(private val maxPerMinute: Int) {
    private var lastState: Any? = null
    private var lastDay: String? = null
    private val times = ArrayDeque<Long>()

    @Synchronized
    fun decide(state: Any?, nowMs: Long, today: String): RefreshDecision {
        if (state == lastState && today == lastDay) return RefreshSkip
        while (times.isNotEmpty() && nowMs - times.first() >= 60_000L) times.removeFirst()
        return if (times.size < maxPerMinute) RefreshNow else RefreshLater(times.first() + 60_000L - nowMs)
    }

    @Synchronized
    fun markRefreshed(state: Any?, nowMs: Long, today: String) {
        lastState = state
        lastDay = today
        times.addLast(nowMs)
    }
}
