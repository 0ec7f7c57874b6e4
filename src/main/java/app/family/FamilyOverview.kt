package app.family

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.biometric.ui.findChildEntry
import app.biometric.ui.limitUsage
import app.biometric.ui.mergeTimeline
import app.biometric.ui.surfaceCard
import app.biometric.ui.zoneEvents
import app.dashboard2.HomeViewModel
import app.theme.LocalAppColors
import com.welleren.R
import shared.ErrorCard
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The family overview on the parent's home, its pieces in their plainest form: the counters, then
 * each child with today's usage against its limit (ChildUsageRow) and the child's timeline of the day.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FamilyOverview() {
    val vm: HomeViewModel = viewModel()
    LaunchedEffect(vm) { vm.loadOsa() }
    val state by vm.osa.collectAsState()
    val colors = LocalAppColors.current
    val palette = ChildPalette(colors.textPrimary, colors.textSecondary, colors.success, colors.warning, colors.error)
    val zone = ZoneId.systemDefault()
    val now = Instant.now()
    val today = LocalDate.now(zone)
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(stringResource(R.string.overview_heading), style = MaterialTheme.typography.titleMedium)
        val counts = listOfNotNull(
            R.string.overview_alerts_today to state.alertsToday?.let { if (state.alertsCapped) "$it+" else "$it" },
            R.string.overview_safety_today to state.safetyToday?.takeIf { it >= 0 }?.toString(),
            R.string.overview_pending to state.pending?.toString(),
        )
        counts.forEach { (label, value) -> value?.let { Text(stringResource(R.string.overview_count, stringResource(label), it)) } }
        if (state.failed.isNotEmpty()) Text(stringResource(R.string.overview_part_failed), color = colors.error)
        for (child in state.overview?.children.orEmpty()) {
            Column(Modifier.fillMaxWidth().surfaceCard(colors).padding(12.dp)) {
                Text(child.name, style = MaterialTheme.typography.titleSmall)
                FlowRow { ChildUsageRow(child, limitUsage(child), palette, colors.textSecondary)(this) }
                val markers = findChildEntry(state, child, today, now)?.markers.orEmpty()
                if (markers.isEmpty()) Text(stringResource(R.string.overview_timeline_empty), color = colors.textSecondary)
                markers.forEach { m ->
                    val at = runCatching { java.time.OffsetDateTime.parse(m.at).atZoneSameInstant(zone).toLocalTime().withNano(0).withSecond(0) }.getOrNull()
                    Text("${at ?: m.at}  ${m.label ?: m.kind}", color = colors.textSecondary)
                }
            }
        }
        FamilyEventRows(state, now, zone)
    }
}

/**
 * The day's events of all children, newest first (timeline markers and zone crossings), under a
 * heading when there are any; with none, nothing, or with [showEmpty] a line saying so.
 */
@Composable
internal fun FamilyEventRows(state: ParentOsaState, now: Instant, zone: ZoneId, showEmpty: Boolean = false) {
    val today = LocalDate.ofInstant(now, zone)
    val events = state.timeline?.let { mergeTimeline(it, state.overview, now, 10, zoneEvents(state, today, now, zone)) }.orEmpty()
    if (events.isNotEmpty()) Text(stringResource(R.string.overview_events_heading), style = MaterialTheme.typography.titleSmall)
    if (events.isEmpty() && showEmpty) Text(stringResource(R.string.overview_timeline_empty), color = LocalAppColors.current.textSecondary)
    events.forEach { row ->
        val at = row.at.atZone(zone).toLocalTime().withNano(0).withSecond(0)
        Text("$at  ${row.childName}  ${row.label.ifEmpty { row.labelKey }}", color = LocalAppColors.current.textSecondary)
    }
}

// No line tells how the overview list's events item looks: the rows above in a card, a tap calling
// [onOpen]; while the timeline failed to load, its error with [onRetry].
/** The events item in compiled form (state, now, zone, palette, onOpen, onRetry, composer, changed). */
@Suppress("UNUSED_PARAMETER")
fun ActivityEventItem(
    state: ParentOsaState,
    now: Instant,
    zone: ZoneId,
    palette: RingStyle,
    onOpen: () -> Unit,
    onRetry: () -> Unit,
    composer: Any?,
    changed: Int,
) = y0.m_2.compose(composer) { FamilyEvents(state, now, zone, onOpen, onRetry) }

/** The events card: see [ActivityEventItem]. */
@Composable
internal fun FamilyEvents(state: ParentOsaState, now: Instant, zone: ZoneId, onOpen: () -> Unit, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
            .surfaceCard(LocalAppColors.current).clickable(onClick = onOpen).padding(12.dp),
    ) {
        if (state.timeline == null && OverviewSection.TIMELINE in state.failed) {
            ErrorCard(onRetry, stringResource(R.string.overview_part_failed))
        } else {
            FamilyEventRows(state, now, zone, showEmpty = true)
        }
    }
}
