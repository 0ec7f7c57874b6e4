package widgets

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

// A form's action control in compiled form: ActionControl(kind, onAction, composer, enabled) is a
// button that calls onAction(kind, enabled). No line tells its look or label: written plainly.
object ActionControls {
    @JvmStatic
    fun ActionControl(kind: Int, onAction: (Any?, Any?) -> Unit, composer: y0.m_2, enabled: Boolean) =
        y0.m_2.compose(composer) {
            Button(onClick = { onAction(kind, enabled) }, enabled = enabled) { Text(stringResource(android.R.string.ok)) }
        }
}
