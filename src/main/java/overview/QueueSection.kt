package overview

import app.compose.ItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.SectionHeader
import app.biometric.ui.surfaceCard
import app.dashboard2.PendingItem
import app.dashboard2.TaskState
import app.family.ParentOsaState
import app.theme.LocalAppColors
import com.welleren.R
import java.time.Instant
import java.time.ZoneId
import shared.ErrorCard

// No line tells how the overview's queue card looks or what its retry callbacks are for: it shows
// the count waiting and the first request, a tap handing that request to onSelect; a decision's
// error shows with onError as its retry. onQueueRetry and onRetry are kept.
/** The family overview's request queue: what waits for the parent, first request on top. */
@Suppress("UNUSED_PARAMETER")
class QueueSection(
    private val first: TaskState,
    private val state: ParentOsaState,
    private val lastUpdated: Instant,
    private val zone: ZoneId,
    private val onQueueRetry: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onRetry: () -> Unit,
    private val onError: () -> Unit,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).surfaceCard(colors)
                .clickable { onSelect(first) }.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            SectionHeader(stringResource(R.string.overview_count, stringResource(R.string.overview_pending), (state.pending ?: 0).toString()))
            if (first is PendingItem) {
                val r = first.request
                val line = listOfNotNull(r.userName, r.appName ?: r.type, r.requestedMinutes?.let { "$it min" }, r.reason)
                Text(line.joinToString(" · "), color = colors.textPrimary)
            }
            if (state.deciding) Text(stringResource(R.string.family_queue_loading), color = colors.textSecondary)
            state.queueError?.let { ErrorCard(onError, it) }
        }
    }
}
