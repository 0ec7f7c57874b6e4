package app.childhome

/** Changes the child's pause: an end at or before now clears it, a later one pauses the rules until then. */
class ChildPauseService(private val viewModel: ChildHomeViewModel) {
    fun updatePause(until: Long, now: Long) {
        if (until <= now) viewModel.endPause() else viewModel.pauseUntil(until)
    }
}
