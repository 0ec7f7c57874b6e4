package app.focus

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

/** [options] (their text) as radio rows with [selected] chosen; a tap hands the index to [onSelect] while [enabled]. No line tells its look: written plainly. */
@Composable
fun OptionList(selected: Int, options: List<*>, enabled: Boolean, onSelect: (Int) -> Unit) {
    Column {
        options.forEachIndexed { i, option ->
            Row(Modifier.selectable(selected = i == selected, enabled = enabled) { onSelect(i) }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = i == selected, onClick = null, enabled = enabled)
                Text(option.toString(), color = LocalAppColors.current.textPrimary)
            }
        }
    }
}
