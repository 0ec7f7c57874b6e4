package app.family

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.formatMinutes
import app.theme.LocalAppColors
import com.welleren.data.api.FamilyChildDto
import kotlin.jvm.functions.Function0
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import com.welleren.R
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The overview's child pieces in the compiled form the Java restart lambdas replay
 * (ComposableHelpers, ChildHeaderContent, ChildStatusContent, ChildSummaryContent): each takes the
 * caller's composer and changed flags last and emits through it.
 */
object TimelineComposables {
    /** A blank card-sized slot shown while a part of the overview loads. */
    @JvmStatic
    fun placeholder(changed: Int, composer: y0.m_2) = y0.m_2.compose(composer) {
        Box(
            Modifier.fillMaxWidth().height(72.dp)
                .background(LocalAppColors.current.surface, RoundedCornerShape(12.dp)),
        )
    }

    /**
     * A child's header row: name and subtitle, tappable when [enabled]; [content] shows under it
     * while [expanded]. A highlighted header shows its name in bold.
     */
    @JvmStatic
    fun childHeader(
        name: String, subtitle: String, userId: Int?, highlighted: Boolean, enabled: Boolean, expanded: Boolean,
        content: G0.c_2, style: RingStyle, onClick: Function0<*>, modifier: Modifier, composer: y0.m_2, changed: Int,
    ) = y0.m_2.compose(composer) {
        Column(modifier.fillMaxWidth()) {
            Column(Modifier.fillMaxWidth().clickable(enabled = enabled) { onClick.invoke() }.padding(vertical = 8.dp)) {
                Text(
                    name,
                    color = LocalAppColors.current.textPrimary,
                    fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Medium,
                    fontSize = 16.sp,
                )
                Text(subtitle, color = style.labelColor, fontSize = 13.sp)
            }
            if (expanded) content()
        }
    }

    /** A child's use today; with [showDetails], also the daily limit and how much of it is used. */
    @JvmStatic
    fun childStatus(child: FamilyChildDto, showDetails: Boolean, style: RingStyle, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(formatMinutes(child.today_seconds / 60), color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
                val limit = child.limit_minutes
                if (showDetails && limit != null) {
                    val used = (child.limit_used_seconds ?: 0) / 60
                    Text("${formatMinutes(used)} / ${formatMinutes(limit)}", color = style.labelColor, fontSize = 12.sp)
                }
            }
        }

    /** One summary line: [name] and a duration in seconds. */
    @JvmStatic
    fun childSummary(name: String, style: RingStyle, modifier: Modifier, duration: Long, composer: y0.m_2, changed: Int, changed1: Int) =
        y0.m_2.compose(composer) {
            Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(name, color = LocalAppColors.current.textPrimary, fontSize = 14.sp)
                Text(formatMinutes((duration / 60).toInt()), color = style.labelColor, fontSize = 13.sp)
            }
        }

    /** [TextButtonContent] in the compiled shape G0.c_2 replays: (RowScope, composer, changed). */
    @JvmField
    val textButtonRow: (Any?, Any?, Any?) -> Unit = { scope, composer, _ ->
        y0.m_2.compose(composer) { with(scope as RowScope) { TextButtonContent() } }
    }

    /** Runs a compiled content slot (a G0.c_2 or a decompiled lambda) of no parameters here. */
    @Composable
    private fun slot(block: Function2<*, *, *>) {
        uncheckedAs<(Any?, Any?) -> Any?>(block).invoke(y0.p_2(currentComposer), 0)
    }

    // No file tells what the list holds or what the two sections draw: each shows its items as text.

    /** A section's header: its items in one row. */
    @JvmStatic
    fun sectionHeader(items: List<*>, style: RingStyle, composer: y0.m_2, changed: Int) = y0.m_2.compose(composer) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items.forEach { Text(it.toString(), color = style.labelColor, fontSize = 13.sp) }
        }
    }

    /** A section's body: its items one under another. */
    @JvmStatic
    fun timelineSection(items: List<*>, style: RingStyle, composer: y0.m_2, changed: Int) = y0.m_2.compose(composer) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items.forEach { Text(it.toString(), color = LocalAppColors.current.textPrimary, fontSize = 14.sp) }
        }
    }

    /**
     * One child's day: the name (a tap calls [onToggle]), the 6-22 h track of [layout] and a text
     * button calling [onAction]. Written in its plainest form: no file tells more of its layout.
     */
    @JvmStatic
    @JvmName("childTimeline")
    internal fun childTimeline(
        child: FamilyChildDto, index: Int, date: LocalDate, compact: Boolean, layout: TrackLayout, opts: LayoutOpts,
        zone: ZoneId, userName: String, style: RingStyle, onToggle: Function0<*>, zoneOverride: ZoneId, onAction: Function0<*>,
        composer: y0.m_2, changed: Int, changed1: Int,
    ) = y0.m_2.compose(composer) {
        val textMeasurer = rememberTextMeasurer()
        val ticks = remember { (6..22 step 2).map { HourTick(it, (it - 6).toDouble() / 16) } }
        Column(Modifier.fillMaxWidth()) {
            Text(
                userName.ifEmpty { child.name },
                color = LocalAppColors.current.textPrimary,
                fontSize = 15.sp,
                modifier = Modifier.clickable { onToggle.invoke() }.padding(vertical = 4.dp),
            )
            Box(Modifier.fillMaxWidth().height(TrackHeight)) {
                TimelineTrackBody(layout, style, null, style.tint, textMeasurer, TextStyle(color = style.labelColor, fontSize = 10.sp), ticks, null, 0f, null)
            }
            TextButton(onClick = { onAction.invoke() }) { TextButtonContent() }
        }
    }

    /**
     * The whole day: [header], the day navigation (previous, today, next), then the child timelines
     * through [itemContent] (a lazy item lambda given the item scope and index), [emptyContent]
     * when there are none, or a retry when the timeline failed. Written in its plainest form: no
     * file tells its layout; the event, child, open-day and filter callbacks have no place in it.
     */
    @JvmStatic
    fun dayTimeline(
        state: ParentOsaState, now: Instant, onSelectEvent: Function1<*, *>, onSelectChild: Function1<*, *>,
        onOpenDay: Function0<*>, onPrevDay: Function0<*>, onNextDay: Function0<*>, onToday: Function0<*>,
        onToggleFilter: Function0<*>, modifier: Modifier, onRetry: Function0<*>, zone: ZoneId, childTimelines: List<*>,
        header: Function2<*, *, *>, itemContent: Function4<*, *, *, *, *>, onEventAction: Function1<*, *>,
        emptyContent: Function2<*, *, *>, composer: y0.m_2, changed: Int, changed1: Int,
    ) = y0.m_2.compose(composer) {
        Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            slot(header)
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { onPrevDay.invoke() }) { Text("<") }
                TextButton(onClick = { onToday.invoke() }) { Text(stringResource(R.string.child_activity_today)) }
                TextButton(onClick = { onNextDay.invoke() }) { Text(">") }
            }
            when {
                OverviewSection.TIMELINE in state.failed -> {
                    Text(stringResource(R.string.overview_part_failed), color = LocalAppColors.current.error)
                    TextButton(onClick = { onRetry.invoke() }) { Text(stringResource(R.string.retry)) }
                }
                childTimelines.isEmpty() -> slot(emptyContent)
                // A bounded height keeps the list usable inside a scrolling parent.
                else -> LazyColumn(Modifier.fillMaxWidth().heightIn(max = 2000.dp)) {
                    items(childTimelines.size) { index ->
                        uncheckedAs<(Any?, Any?, Any?, Any?) -> Any?>(itemContent).invoke(this, index, y0.p_2(currentComposer), 0)
                    }
                }
            }
        }
    }
}

/** The section style's body. No file tells what it draws, so it draws nothing. */
class SectionStyleContent private constructor() : (Any?, Any?) -> Unit {
    override fun invoke(composer: Any?, changed: Any?) = Unit

    companion object {
        @JvmField
        val instance = SectionStyleContent()
    }
}
