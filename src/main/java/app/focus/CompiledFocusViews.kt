package app.focus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.biometric.ui.PlainCard
import app.biometric.ui.PlainRow
import app.dashboard2.MemberInfo
import com.welleren.data.model.Commitment

// Called from compiled code (composer and changed flags last). No line tells their look: written plainly.

object CommitmentViews {
    /** A commitment: its name, status and times, with an OK button ([onConfirm]) and a cancel button ([onCancel]) while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CommitmentCard(commitment: Commitment, enabled: Boolean, onConfirm: () -> Unit, onCancel: () -> Unit, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            Column {
                PlainCard(commitment.name, commitment.status, commitment.start_time, commitment.end_time)
                Row {
                    TextButton(onClick = onCancel, enabled = enabled) { Text(stringResource(android.R.string.cancel)) }
                    TextButton(onClick = onConfirm, enabled = enabled) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
}

object FocusViews {
    /** [title] and [member]'s name; a tap calls [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun FocusRow(title: String, member: MemberInfo, enabled: Boolean, onClick: () -> Unit, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            Box(Modifier.clickable(enabled = enabled, onClick = onClick)) { PlainRow(title, member.name) }
        }
}
