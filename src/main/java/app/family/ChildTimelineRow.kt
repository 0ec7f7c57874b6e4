package app.family

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welleren.R
import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.TimelineChildDto
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

// No file tells how the track layout is built or how the row is laid out: both are written in their plainest form.

/**
 * The track layout of one child's day: each marker whose time falls in the 6-22 h window of
 * [window] becomes a mark at its place on the track; the other lists stay empty. [expanded] adds
 * nothing, as no file tells what more an expanded track holds.
 */
internal fun layoutTracks(entry: TimelineChildDto, window: LayoutOpts, expanded: Boolean): TrackLayout {
    val span = Duration.between(window.windowStart, window.windowEnd).toMillis().toDouble()
    val marks = ArrayList<Any?>()
    for (marker in entry.markers) {
        val at = TimestampParser.parseInstant(marker.at) ?: continue
        if (at.isBefore(window.windowStart) || at.isAfter(window.windowEnd)) continue
        val kind = if (marker.kind == "request") EventKind.REQUEST else EventKind.EVENT
        val item = MarkItem(kind, marker.kind, marker.label.orEmpty(), at, marker.ref.orEmpty(), null)
        marks.add(Mark(Duration.between(window.windowStart, at).toMillis() / span, kind, marker.kind, listOf(item)))
    }
    return TrackLayout(ArrayList<Any?>(), ArrayList<Any?>(), ArrayList<Any?>(), emptyList<Any?>(), marks, ArrayList<Any?>(), 0, marks.isEmpty())
}

/** A layout with nothing on its track shows the notice beside it. */
internal val TrackLayout.needsNotice: Boolean get() = empty

/**
 * One child's timeline row: the name (a tap calls [onTap] when given), a remove button when
 * [onRemove] is given, the track of [layout] and the [status] line.
 */
@Composable
internal fun ChildTimelineRow(
    child: FamilyChildDto,
    index: Int,
    date: LocalDate,
    today: Boolean,
    layout: TrackLayout?,
    dayWindows: LayoutOpts,
    anchor: ZoneId,
    status: String?,
    palette: ChildPalette,
    onTap: (() -> Unit)?,
    zone: ZoneId,
    onRemove: (() -> Unit)?,
) {
    val style = ThemePalettes.selectPalette(y0.p_2(currentComposer))
    val textMeasurer = rememberTextMeasurer()
    val ticks = remember { (6..22 step 2).map { HourTick(it, (it - 6).toDouble() / 16) } }
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                child.name,
                color = palette.usageColor,
                fontSize = 15.sp,
                modifier = Modifier.weight(1f).clickable(enabled = onTap != null) { onTap?.invoke() },
            )
            if (onRemove != null) TextButton(onClick = onRemove) { Text(stringResource(R.string.family_timeline_remove)) }
        }
        if (layout != null) {
            Box(Modifier.fillMaxWidth().height(TrackHeight)) {
                TimelineTrackBody(layout, style, null, palette.usageColor.value.toLong(), textMeasurer, TextStyle(color = style.labelColor, fontSize = 10.sp), ticks, null, 0f, null)
            }
        }
        if (status != null) Text(status, color = palette.limitColor, fontSize = 13.sp)
    }
}
