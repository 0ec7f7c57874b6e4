package app.family.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.dashboard2.PendingItem
import app.dashboard2.Task
import app.dashboard2.TaskState
import app.theme.LocalAppColors
import com.welleren.R
import java.time.Instant
import java.time.ZoneId

// No file tells how the queue overlay looks: it is written in its plainest form from what ChildListItem passes.

/**
 * The first item of the parent's queue: how many wait ("-" while [total] is unknown), the item
 * (a tap calls [onSelect] with it), the time [at] in [zone], a loading line while [loading], and
 * [error] with a retry calling [onRetry]. [onSecondary] and [onTertiary] have no place that any
 * file tells.
 */
@Composable
fun OverlayContent(
    item: TaskState,
    count: Int,
    total: Int?,
    at: Instant,
    zone: ZoneId,
    onRetry: () -> Unit,
    onSelect: (Any?) -> Unit,
    loading: Boolean,
    error: String?,
    onSecondary: () -> Unit,
    onTertiary: () -> Unit,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().surfaceCard(colors).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(R.string.overview_count, stringResource(R.string.overview_pending), total?.toString() ?: "-"), color = colors.textPrimary)
        val line = when (item) {
            is PendingItem -> listOfNotNull(item.request.userName, item.request.appName ?: item.request.type).joinToString(" · ")
            is Task -> "${item.t.childName} · ${item.t.title}"
            else -> item.toString()
        }
        Text(line, color = colors.textPrimary, modifier = Modifier.clickable { onSelect(item) })
        Text(at.atZone(zone).toLocalTime().withSecond(0).withNano(0).toString(), color = colors.textSecondary)
        if (loading) Text(stringResource(R.string.family_queue_loading), color = colors.textSecondary)
        if (error != null) {
            Text(error, color = colors.error)
            TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
        }
    }
}
