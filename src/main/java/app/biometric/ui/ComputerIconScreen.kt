/*
 * Draws a labelled hour timeline track, builds a vector computer icon once and caches it, and
 * offers a WeeklyChartSpec helper that assembles a_2 values. HourTimelineTrack prepares text
 * measuring, label style and tick data, then hands them with its own inputs to TimelineTrackBody
 * inside a fixed-height box.
 */
package app.biometric.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.family.TrackLayout
import app.family.RingStyle
import app.family.HourTick
import app.family.TrackHeight
import app.family.TimelineTrackBody
import H9.a_2
import G9.I_2

private var computerIcon: ImageVector? = null

@Composable
fun HourTimelineTrack(
    layout: TrackLayout,
    startValue: Double?,
    endValue: Double?,
    offset: Float = 0f,
    description: String,
    label: String?,
    color: Long,
    style: RingStyle,
    modifier: Modifier,
) {
    // The ticks run 6, 8, ..., 22, nine in all, each at (hour - 6) / 16 along the track, so 6 sits
    // at 0.0, 14 at 0.5 and 22 at 1.0; they are remembered and not rebuilt on recomposition.
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = TextStyle(color = style.labelColor, fontSize = 10.sp)
    // Ticks every two hours from 6 to 22, with their relative position on the track.
    val hourTicks = remember {
        (6..22 step 2).map { hour -> HourTick(hour, (hour - 6).toDouble() / 16) }
    }
    // The box fills the width at TrackHeight and exposes description to accessibility.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(TrackHeight)
            .semantics { contentDescription = description },
    ) {
        // Arguments go by position, so their order must match TimelineTrackBody's parameters, not
        // this function's.
        TimelineTrackBody(
            layout,
            style,
            startValue,
            color,
            textMeasurer,
            labelStyle,
            hourTicks,
            endValue,
            offset,
            label,
        )
    }
}

fun getComputerIcon(): ImageVector {
    // The first call builds the icon and stores it in computerIcon; later calls return that
    // instance.
    computerIcon?.let { return it }
    return ImageVector.Builder(
        name = "Filled.Computer",
        defaultWidth = 24.0f.dp,
        defaultHeight = 24.0f.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    ).apply {
        // The first subpath outlines a rounded screen from (2,4) to (22,18) plus a bar spanning x
        // 0 to 24 between y 18 and 20; the second is the rectangle (4,6) to (20,16).
        path(fill = SolidColor(Color(0xFF000000))) {
            moveTo(20.0f, 18.0f)
            curveToRelative(1.1f, 0f, 1.99f, -.9f, 1.99f, -2.0f)
            lineTo(22.0f, 6.0f)
            curveToRelative(0f, -1.1f, -.9f, -2.0f, -2.0f, -2.0f)
            horizontalLineTo(4.0f)
            curveToRelative(-1.1f, 0f, -2.0f, .9f, -2.0f, 2.0f)
            verticalLineToRelative(10.0f)
            curveToRelative(0f, 1.1f, .9f, 2.0f, 2.0f, 2.0f)
            horizontalLineTo(0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(24.0f)
            verticalLineToRelative(-2.0f)
            horizontalLineToRelative(-4.0f)
            close()
            moveTo(4.0f, 6.0f)
            horizontalLineToRelative(16.0f)
            verticalLineToRelative(10.0f)
            horizontalLineTo(4.0f)
            verticalLineTo(6.0f)
            close()
        }
    }.build().also { computerIcon = it }
}
/**
 * a_2 gets lowerRightAtOnePointer before lowerLeftAtOnePointer, and sliceTemplate as a one-element
 * set or null.
 */
fun WeeklyChartSpec(
    rangeStartEpochDay: Int,
    lowerLeftAtOnePointer: Boolean = false,
    lowerRightAtOnePointer: Boolean = false,
    sliceTemplate: I_2? = null,
): a_2 = a_2(
    rangeStartEpochDay,
    lowerRightAtOnePointer,
    lowerLeftAtOnePointer,
    sliceTemplate?.let { setOf(it) },
)
