package app.family.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.welleren.R
import java.time.Instant
import java.time.ZoneId

// No line tells how the overview list's header looks: its title, when it was updated, and its
// count as a button calling onAction, in their plainest form.
/** The header in compiled form (title, updatedAt, zone, count, onAction, composer, changed). */
@Suppress("UNUSED_PARAMETER")
fun ChildSummaryCard(
    title: String,
    updatedAt: Instant,
    zone: ZoneId,
    count: Int,
    onAction: () -> Unit,
    composer: Any?,
    changed: Int,
) = y0.m_2.compose(composer) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.titleMedium, color = colors.textPrimary)
            val at = updatedAt.atZone(zone).toLocalTime().withSecond(0).withNano(0)
            Text(stringResource(R.string.overview_updated_at, at.toString()), color = colors.textSecondary)
        }
        TextButton(onClick = onAction) { Text(count.toString()) }
    }
}
