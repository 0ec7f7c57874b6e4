/*
 * Draws an outer glow around a rounded box by stroking two rounded rectangles that lie just
 * outside the drawing bounds: a wide, faint one first, then a narrow, brighter one on top.
 */
package app.family

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Two soft glow strokes traced just outside the rounded bounds. */
class InsetGlowDrawer(
    val cornerRadius: Float,
    val glowColor: Color?,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val c = cornerRadius.dp.toPx()
            // With no glow colour, nothing is drawn.
            val glow = glowColor ?: return
            listOf(5.dp.toPx() to 0.35f, 2.5.dp.toPx() to 0.7f).forEach { (grow, alpha) ->
                val radius = grow / 2 + c
                // Each rectangle grows by grow and is shifted back by half of it, so the stroke's
                // inner edge sits on the bounds. At 5dp the band runs from 0 to 5dp outside, and
                // the corner radius grows by grow/2 to follow it.
                drawRoundRect(
                    color = glow.copy(alpha = glow.alpha * alpha),
                    topLeft = Offset(-grow / 2, -grow / 2),
                    size = Size(size.width + grow, size.height + grow),
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(grow),
                )
            }
        }
    }
}
