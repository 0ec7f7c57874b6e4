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
import app.biometric.ui.surfaceCard
import app.dashboard2.HomeViewModel
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.api.FamilyChildDto
import java.time.ZoneId
import kotlin.math.roundToInt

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
                FlowRow { ChildUsageRow(child, limitOf(child), palette, colors.textSecondary)(this) }
                val markers = state.timeline?.children?.firstOrNull { it.user_id == child.user_id }?.markers.orEmpty()
                if (markers.isEmpty()) Text(stringResource(R.string.overview_timeline_empty), color = colors.textSecondary)
                markers.forEach { m ->
                    val at = runCatching { java.time.OffsetDateTime.parse(m.at).atZoneSameInstant(ZoneId.systemDefault()).toLocalTime().withNano(0).withSecond(0) }.getOrNull()
                    Text("${at ?: m.at}  ${m.label ?: m.kind}", color = colors.textSecondary)
                }
            }
        }
    }
}

/** The child's usage against its limit, as FamilyTimelines.limitUsage reckons it (null without a limit). */
internal fun limitOf(dto: FamilyChildDto): ProgressSnapshot? {
    val limit = dto.limit_minutes?.takeIf { it >= 0 } ?: return null
    val used = (dto.limit_used_seconds ?: dto.phone_today_seconds).coerceAtLeast(0) / 60
    if (limit == 0) return ProgressSnapshot(used, 0, 100, 1f, UsageLevel.SPENT)
    val percent = (used * 100f / limit).roundToInt()
    val level = if (used >= limit) UsageLevel.SPENT else if (percent >= 80) UsageLevel.WARN else UsageLevel.CALM
    return ProgressSnapshot(used, limit, percent, (used.toFloat() / limit).coerceIn(0f, 1f), level)
}
