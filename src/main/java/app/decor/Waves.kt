package app.decor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// The wave decoration RuleLambda kind 1 draws behind a card. Its exact shape is told by no line:
// plainly, each wave is a row of arcs across the width with a dot at each end.

/**
 * Adds one wave to [path]: from [inset] to width - [inset] at height [baseY], arcs [segment] wide
 * swinging [amplitude] up and down (an upper wave starts upward, a lower one downward), and puts
 * the two end points into [dots].
 */
fun addWave(
    width: Float,
    path: Path,
    dots: ArrayList<Any>,
    upper: Boolean,
    baseY: Float,
    inset: Float,
    amplitude: Float,
    segment: Float,
) {
    val end = width - inset
    if (segment <= 0f || end <= inset) return
    path.moveTo(inset, baseY)
    var x = inset
    var up = upper
    while (x < end) {
        val next = minOf(x + segment, end)
        path.quadraticTo((x + next) / 2, if (up) baseY - amplitude else baseY + amplitude, next, baseY)
        up = !up
        x = next
    }
    dots.add(Offset(inset, baseY))
    dots.add(Offset(end, baseY))
}

/** Draws [path] with [stroke] and a dot of [dotRadius] at each point in [dots], in [color] (a packed Compose colour). */
class WaveDrawing(
    private val path: Path,
    private val color: Long,
    private val stroke: Stroke,
    private val dots: List<Any>,
    private val dotRadius: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val c = Color(color.toULong())
        scope.drawPath(path, c, style = stroke)
        for (dot in dots) scope.drawCircle(c, dotRadius, dot as Offset)
    }
}
