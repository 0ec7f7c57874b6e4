/*
 * Paints a progress ring inset 6dp from each edge of the drawing area, layering a wide translucent
 * arc under a solid one, both in arcColor. Track colour and glow alpha both come from ringStyle.
 */
package app.family

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * Circular progress track + arc. The track is always drawn; the arc starts at 12 o’clock
 * and sweeps by the progress fraction, over a wider translucent glow pass.
 */
class RingProgressDrawer(
    val ringStyle: RingStyle,
    val progress: ProgressSnapshot?,
    val arcColor: Color,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val stroke = 5.dp.toPx()
            val inset = 6.dp.toPx()
            // Width and height shrink separately, so non-square bounds give an ellipse. For
            // example, 100px wide at density 2 leaves 76px.
            val sz = Size(size.width - 2 * inset, size.height - 2 * inset)
            val topLeft = Offset(inset, inset)

            drawArc(
                color = ringStyle.track,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft, size = sz,
                style = Stroke(stroke),
            )

            // Null progress acts as zero. A fraction of 0.25 sweeps 90 degrees, from 12 o'clock to
            // 3 o'clock.
            val fraction = progress?.fraction ?: 0f
            val sweep = fraction * 360f
            // A zero or negative sweep skips both arc passes and leaves only the track.
            if (sweep > 0f) {
                // The glow stroke is 2.4 times 5dp, which is 12dp. Half of that equals the 6dp
                // inset, so the glow's outer edge meets the bounds, and its alpha comes from
                // ringStyle.glowAlpha rather than arcColor.
                drawArc(
                    color = arcColor.copy(alpha = ringStyle.glowAlpha),
                    startAngle = -90f, sweepAngle = sweep, useCenter = false,
                    topLeft = topLeft, size = sz, style = Stroke(stroke * 2.4f, cap = StrokeCap.Round),
                )
                drawArc(
                    color = arcColor,
                    startAngle = -90f, sweepAngle = sweep, useCenter = false,
                    topLeft = topLeft, size = sz, style = Stroke(stroke, cap = StrokeCap.Round),
                )
            }
        }
    }
}
