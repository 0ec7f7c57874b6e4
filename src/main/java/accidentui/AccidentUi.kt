package accidentui

import androidx.compose.runtime.MutableIntState
import com.welleren.ui.accident.AccidentLocationActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The accident countdown's effect: once a second [seconds] is set to what is left until
 * [deadline]; at zero the activity's countdown is over.
 */
class CountdownEffect(
    private val activity: AccidentLocationActivity,
    private val deadline: Long,
    private val seconds: MutableIntState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (seconds.intValue > 0) {
            delay(1_000L)
            seconds.intValue = activity.secondsUntil(deadline)
        }
        activity.onCountdownOver()
    }
}

/** The accident screens' callbacks; [mode] 2, the step screen's close, finishes the activity. */
class AccidentAction(private val activity: AccidentLocationActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == 2) activity.finish()
    }
}
