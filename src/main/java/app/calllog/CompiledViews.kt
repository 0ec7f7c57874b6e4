package app.calllog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.PlainCard
import app.biometric.ui.PlainRow
import app.dashboard2.Chore
import app.dashboard2.NamedZone
import app.focus.FocusItem
import app.theme.LocalAppColors
import com.welleren.data.api.RemoteSafetyRequestDto
import java.time.ZoneId
import y0.m_2

// Rows called from compiled code (composer and changed flags last). No line tells their look:
// written plainly.

object SafetyRequestViews {
    /** A remote safety request: its action, status and time; a tap hands it to [onAction] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun RequestCard(request: RemoteSafetyRequestDto, onAction: (RemoteSafetyRequestDto) -> Unit, zone: NamedZone, enabled: Boolean, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            Column {
                PlainCard(request.action, request.status, request.created_at)
                TextButton(onClick = { onAction(request) }, enabled = enabled) { Text(request.action) }
            }
        }

    /** [label] with an OK button calling [onConfirm] and a cancel button calling [onCancel], while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ActionRow(label: String, enabled: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f), color = LocalAppColors.current.textPrimary)
                TextButton(onClick = onCancel, enabled = enabled) { Text(stringResource(android.R.string.cancel)) }
                TextButton(onClick = onConfirm, enabled = enabled) { Text(stringResource(android.R.string.ok)) }
            }
        }
}

object ChoreViews {
    /** A chore with a check box that hands it to [onToggle] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ChoreRow(chore: Chore, zone: ZoneId, enabled: Boolean, onToggle: (Chore) -> Unit, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = chore.done, onCheckedChange = { onToggle(chore) }, enabled = enabled)
                Column(Modifier.weight(1f)) {
                    Text(chore.title, color = LocalAppColors.current.textPrimary)
                    chore.dueAt?.let { Text(it, color = LocalAppColors.current.textSecondary) }
                }
            }
        }
}

object CallViews {
    /** A call list entry: [item]'s title with [subtitle] and [detail]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CallEntry(item: FocusItem, subtitle: String, enabled: Boolean, detail: String, composer: m_2, changed: Int) =
        m_2.compose(composer) { PlainCard(item.title, subtitle, detail) }
}
