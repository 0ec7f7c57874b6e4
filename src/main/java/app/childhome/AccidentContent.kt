package app.childhome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.alerts.AlertUtils
import app.motif.ThemeHolder
import com.welleren.ui.accident.AccidentLocationActivity
import com.welleren.ui.accident.LocationStep
import kotlinx.coroutines.delay

/**
 * The accident alert screen: the OK/HELP countdown while a deadline runs, else the location step.
 * The colours come from [motifLook], which the activity applied (LocalAppColors reads them).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AccidentContent(motifLook: ThemeHolder, step: LocationStep, activity: AccidentLocationActivity) {
    val deadline = activity.deadlineState
    if (deadline > 0L) {
        var seconds by remember(deadline) { mutableIntStateOf(activity.secondsUntil(deadline)) }
        LaunchedEffect(activity, deadline) {
            while (seconds > 0) {
                delay(1_000L)
                seconds = activity.secondsUntil(deadline)
            }
            activity.onCountdownOver()
        }
        AlertUtils.accidentCountdown(seconds, activity::onOkPressed, activity::onHelpPressed)
    } else {
        AlertUtils.accidentStep(step, activity::onSendPressed, activity::finish)
    }
}
