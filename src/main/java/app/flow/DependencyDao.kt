package app.flow

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import app.motion.ScrollSpec

/**
 * What DailyLimitCheck moves: a scroll state, its position read through [state] in whole units.
 * Its only caller tells no more than that, so this is the plainest form.
 */
class DependencyDao(val scroll: ScrollState) {
    val state = Position()

    inner class Position {
        /** The current scroll position. */
        fun currentMinutes(): Int = scroll.value
    }
}

/** Moves [target] by [distance] with the animation of [spec]. */
suspend fun pause(target: DependencyDao, distance: Int, spec: ScrollSpec) {
    target.scroll.animateScrollBy(distance.toFloat(), spec.animation)
}
