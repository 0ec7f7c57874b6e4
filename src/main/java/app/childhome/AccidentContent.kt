package app.childhome

import accidentui.AccidentAction
import accidentui.CountdownEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import app.alerts.AlertUtils
import app.motif.ThemeHolder
import com.welleren.ui.accident.AccidentLocationActivity
import com.welleren.ui.accident.LocationStep

/**
 * The accident alert screen: the OK/HELP countdown while a deadline runs, else the location step.
 * The colours come from [motifLook], which the activity applied (LocalAppColors reads them).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AccidentContent(motifLook: ThemeHolder, step: LocationStep, activity: AccidentLocationActivity) {
    val deadline = activity.deadlineState
    if (deadline > 0L) {
        val seconds = remember(deadline) { mutableIntStateOf(activity.secondsUntil(deadline)) }
        LaunchedEffect(activity, deadline) { CountdownEffect(activity, deadline, seconds, null)(this) }
        AlertUtils.accidentCountdown(seconds.intValue, activity::onOkPressed, activity::onHelpPressed)
    } else {
        AlertUtils.accidentStep(step, activity::onSendPressed, AccidentAction(activity, 2))
    }
}
