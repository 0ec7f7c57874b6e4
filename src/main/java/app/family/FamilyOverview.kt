package app.family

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
        // The day's events of all children, newest first: timeline markers and zone crossings.
        val events = state.timeline?.let { mergeTimeline(it, state.overview, now, 10, zoneEvents(state, today, now, zone)) }.orEmpty()
        if (events.isNotEmpty()) Text(stringResource(R.string.overview_events_heading), style = MaterialTheme.typography.titleSmall)
        events.forEach { row ->
            val at = row.at.atZone(zone).toLocalTime().withNano(0).withSecond(0)
            Text("$at  ${row.childName}  ${row.label.ifEmpty { row.labelKey }}", color = colors.textSecondary)
        }
    }
}
