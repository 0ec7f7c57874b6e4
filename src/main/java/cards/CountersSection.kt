package cards

import app.compose.ItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.surfaceCard
import app.family.ParentOsaState
import app.theme.LocalAppColors
import com.welleren.R

/**
 * The family overview's counters: unread messages, today's alerts ("N+" when the count stopped at
 * its cap) and today's safety flags (left out while safety checks are off, a negative count). An
 * unknown count shows a dash.
 */
class CountersSection(
    private val state: ParentOsaState,
    private val onUnreadClick: () -> Unit,
    private val onAlertsClick: () -> Unit,
    private val onSafetyClick: () -> Unit,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Counter(stringResource(R.string.overview_unread), countText(state.unread, false), onUnreadClick)
            Counter(stringResource(R.string.overview_alerts_today), countText(state.alertsToday, state.alertsCapped), onAlertsClick)
            val safety = state.safetyToday
            if (safety == null || safety >= 0) {
                Counter(stringResource(R.string.overview_safety_today), countText(safety, false), onSafetyClick)
            }
        }
    }
}

private fun countText(count: Int?, capped: Boolean): String =
    if (count == null) "–" else if (capped) "$count+" else count.toString()

@Composable
private fun RowScope.Counter(label: String, value: String, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.weight(1f).surfaceCard(colors).clickable(onClick = onClick).padding(12.dp)) {
        Text(value, color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(label, color = colors.textSecondary, fontSize = 12.sp)
    }
}
