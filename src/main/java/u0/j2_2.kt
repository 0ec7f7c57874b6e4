package u0

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

// Stands for androidx.compose.material3.ProgressIndicatorKt in compiled form: a is the
// indeterminate CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap),
// colours as packed Long (or Color), Dp as a number, StrokeCap as Int; each bit of the $default
// mask takes the real default.
object j2_2 {
    @JvmStatic
    fun a(
        modifier: Modifier?,
        color: Any?,
        strokeWidth: Number,
        trackColor: Any?,
        strokeCap: Int,
        composer: y0.m_2,
        changed: Int,
        default: Int,
    ) {
        val body: @Composable () -> Unit = {
            CircularProgressIndicator(
                modifier = if (default and 1 == 0 && modifier != null) modifier else Modifier,
                color = if (default and 2 == 0) color(color) else ProgressIndicatorDefaults.circularColor,
                strokeWidth = if (default and 4 == 0) Dp(strokeWidth.toFloat()) else ProgressIndicatorDefaults.CircularStrokeWidth,
                trackColor = if (default and 8 == 0) {
                    color(trackColor)
                } else {
                    ProgressIndicatorDefaults.circularIndeterminateTrackColor
                },
                strokeCap = if (default and 16 == 0) {
                    when (strokeCap) {
                        1 -> StrokeCap.Round
                        2 -> StrokeCap.Square
                        else -> StrokeCap.Butt
                    }
                } else {
                    ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
                },
            )
        }
        y0.m_2.compose(composer, body)
    }

}
