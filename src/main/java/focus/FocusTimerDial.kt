package focus

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.formatMinutes
import app.theme.LocalAppColors

/** The focus timer dial's sizes in dp: the width kept free beside it and its smallest and largest size. */
object FocusTimerDimens {
    // Written plainly: no line of the tree gives these sizes.
    const val horizontalMargin: Float = 48f
    const val minSize: Float = 160f
    const val maxSize: Float = 280f
}

/**
 * The dial's face inside its round surface: the minutes set, centred, in the accent colour while
 * [running] is true. Written plainly from its caller: a text of the values it is given.
 */
class FocusTimerDialContent(
    private val dial: Float,
    private val minutes: MutableIntState,
    private val running: MutableState<Boolean>,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = {
            val colors = LocalAppColors.current
            Box(Modifier.size(dial.dp), contentAlignment = Alignment.Center) {
                Text(
                    formatMinutes(minutes.intValue),
                    color = if (running.value) colors.accent else colors.textPrimary,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
        }
        y0.m_2.compose(composer as y0.m_2, body)
        return Unit
    }
}
