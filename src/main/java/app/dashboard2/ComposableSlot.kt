/*
 * Draws audience controls chosen by kind. Kind 0 is a full-width switch row that passes the new
 * Boolean to onSelect, and kind 1 is a set of radio chips that pass mode 0, 1 or 2. Any other kind
 * wraps the kind-1 chips in a FlowRow so they break across lines. The selected state comes only
 * from AudienceState, so the caller must update it after onSelect for the UI to change.
 */
package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.OptionChip
import app.family.ui.ChipStyle
import app.theme.LocalAppColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ComposableSlot(kind: Int, state: AudienceState, onSelect: (Any?) -> Unit) {
    when (kind) {
        // The whole row is toggleable with the Switch role, so a tap anywhere on it calls onSelect
        // with the flipped value of enabled.
        0 -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(value = state.enabled, role = Role.Switch, onValueChange = onSelect),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(2131823433),
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp,
            )
            // onCheckedChange is null so the Switch does not take clicks itself, and every toggle
            // goes through the row.
            Switch(checked = state.enabled, onCheckedChange = null)
        }
        1 -> {
            val mode = state.mode
            // Mode 2 is the all-entries chip and is always shown. The remembered lambda stays the
            // same object until onSelect changes, which avoids a new click handler on each
            // recomposition.
            OptionChip(
                stringResource(2131823505, state.allEntries.size),
                mode == 2,
                ChipStyle.RADIO,
                remember(onSelect) { { onSelect(2) } },
            )
            // Group chips appear only when their flags are set, and each label shows that group's
            // size.
            if (state.hasFirstGroup) {
                OptionChip(
                    stringResource(2131823507, state.firstGroup.size),
                    mode == 0,
                    ChipStyle.RADIO,
                    remember(onSelect) { { onSelect(0) } },
                )
            }
            if (state.hasSecondGroup) {
                OptionChip(
                    stringResource(2131823506, state.secondGroup.size),
                    mode == 1,
                    ChipStyle.RADIO,
                    remember(onSelect) { { onSelect(1) } },
                )
            }
        }
        else -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Calls itself with kind 1 so the chips wrap onto new lines with 6 dp between them.
            ComposableSlot(1, state, onSelect)
        }
    }
}
