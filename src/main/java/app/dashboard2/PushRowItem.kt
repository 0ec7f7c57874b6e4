package app.dashboard2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.family.ui.BooleanPrefs
import app.family.ui.RowColors

// A push-notification switch row, written plainly: no line tells its fields or its look.
/** One push-notification kind: its preference key and its label. */
data class PushRowHolder(val key: String, val label: String)

/**
 * The row of [holder]: its label and a switch on the stored preference (on by default), with a
 * divider along its top when [divider]. A change is stored in [prefs] and then handed to
 * [onChange] with the holder and the new value.
 */
@Composable
fun PushRowItem(
    holder: PushRowHolder,
    divider: Boolean,
    onChange: (Any, Any) -> Unit,
    enabled: Boolean,
    prefs: BooleanPrefs,
    colors: RowColors,
) {
    Column(Modifier.fillMaxWidth().background(colors.background)) {
        if (divider) HorizontalDivider(color = colors.divider)
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(holder.label, Modifier.weight(1f))
            Switch(
                checked = prefs.getBoolean(holder.key, true),
                onCheckedChange = { on ->
                    prefs.putBoolean(holder.key, on)
                    onChange(holder, on)
                },
                enabled = enabled,
            )
        }
    }
}
