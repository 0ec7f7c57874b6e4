package accidentscreens

import app.alerts.AlertUtils
import com.welleren.ui.accident.LocationStep
import y0.m_2

/** The accident alert's two screens as compiled callers call them (composer and changed flags last). */
object AccidentScreens {
    /** The OK/HELP countdown: AlertUtils.accidentCountdown. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun DeadlineScreen(seconds: Int, onOk: () -> Unit, onHelp: () -> Unit, composer: m_2, changed: Int) =
        m_2.compose(composer) { AlertUtils.accidentCountdown(seconds, onOk, onHelp) }

    /** The location step: AlertUtils.accidentStep. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun StepScreen(step: LocationStep, onSend: () -> Unit, onClose: () -> Unit, composer: m_2, changed: Int) =
        m_2.compose(composer) { AlertUtils.accidentStep(step, onSend, onClose) }
}
