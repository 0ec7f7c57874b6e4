package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.onboarding.RadioState
import app.theme.LocalAppColors

/**
 * A row of radio buttons, one per option of [state], in compiled form (explicit composer and
 * $changed). Written plainly from its caller: each option a radio button and its label.
 */
fun RadioStateRow(state: RadioState, composer: y0.m_2, changed: Int) {
    val body: @Composable () -> Unit = {
        val colors = LocalAppColors.current
        Row(verticalAlignment = Alignment.CenterVertically) {
            state.options.forEachIndexed { index, label ->
                Row(
                    Modifier.selectable(state.selected == index) { state.selected = index },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = state.selected == index, onClick = null)
                    Text(label, color = colors.textSecondary)
                }
            }
        }
    }
    y0.m_2.compose(composer, body)
}
