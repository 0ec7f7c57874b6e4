package app.family

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.dp

// No file tells how the track's parts are drawn: this is its plainest form from what the callers pass.

/** The height of a child's day track. */
val TrackHeight = 56.dp

/**
 * A child's 6-22 h day track: the hour ticks with their labels along the bottom, the bars of
 * [layout] (Bar, Capsule: position and width as fractions of the track) in [color], its marks
 * (Mark, Placed) as thin lines, the span from [startValue] to [endValue] (fractions) as a light
 * band, and [label] at the top left; everything shifted right by [offset] pixels.
 */
@Composable
fun TimelineTrackBody(
    layout: TrackLayout,
    style: RingStyle,
    startValue: Double?,
    color: Long,
    textMeasurer: TextMeasurer,
    labelStyle: TextStyle,
    hourTicks: List<HourTick>,
    endValue: Double?,
    offset: Float,
    label: String?,
) {
    val barColor = Color(color.toULong())
    Canvas(Modifier.fillMaxSize()) {
        val width = size.width - offset
        fun xOf(fraction: Double) = offset + (fraction.coerceIn(0.0, 1.0) * width).toFloat()
        val barTop = size.height * 0.3f
        val barHeight = size.height * 0.35f
        drawRoundRect(style.track, Offset(offset, barTop), Size(width, barHeight), CornerRadius(barHeight / 2))
        if (startValue != null && endValue != null) {
            drawRect(barColor.copy(alpha = 0.15f), Offset(xOf(startValue), 0f), Size(xOf(endValue) - xOf(startValue), size.height))
        }
        val parts = layout.background + layout.place + layout.drives + layout.apps + layout.markers + layout.edges
        for (part in parts) {
            val span = when (part) {
                is Bar -> part.x to part.w
                is Capsule -> part.x.toDouble() to part.w.toDouble()
                else -> null
            }
            val markAt = when (part) {
                is Mark -> part.x
                is Placed -> part.x
                else -> null
            }
            if (span != null) {
                val left = xOf(span.first)
                drawRoundRect(barColor, Offset(left, barTop), Size((xOf(span.first + span.second) - left).coerceAtLeast(2f), barHeight), CornerRadius(barHeight / 2))
            } else if (markAt != null) {
                drawLine(style.labelColor, Offset(xOf(markAt), barTop - 4f), Offset(xOf(markAt), barTop + barHeight + 4f), strokeWidth = 2f)
            }
        }
        for (tick in hourTicks) {
            val text = textMeasurer.measure(tick.hour.toString(), labelStyle)
            val x = (xOf(tick.x) - text.size.width / 2f).coerceIn(0f, (size.width - text.size.width).coerceAtLeast(0f))
            drawText(text, topLeft = Offset(x, size.height - text.size.height))
        }
        if (label != null) drawText(textMeasurer.measure(label, labelStyle), topLeft = Offset(offset, 0f))
    }
}
