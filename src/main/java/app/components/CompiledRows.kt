package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

// Compiled-form entries (explicit composer, changed mask and, where given, $default mask, as the
// callers use them) for small rows and labels; each bit of the $default mask takes the default.

/** A back arrow calling [onBack]: app.biometric.ui.BackButton, enabled unless given otherwise. */
fun BackButton(onBack: () -> Unit, modifier: Modifier?, enabled: Boolean, contentDescription: String?, composer: Any, changed: Int, default: Int) {
    val isEnabled = if (default and 4 != 0) true else enabled
    val body: @Composable () -> Unit = { app.biometric.ui.BackButton(onBack, isEnabled) }
    y0.m_2.compose(composer, body)
}

/** A profile's row: its title, an optional subtitle below it and a check mark when [checked]. */
fun ProfileRow(title: String, subtitle: String?, checked: Boolean, minHeight: Int, modifier: Modifier?, composer: Any, changed: Int, default: Int) {
    val body: @Composable () -> Unit = {
        val base = if (default and 16 == 0 && modifier != null) modifier else Modifier
        Row(base.fillMaxWidth().heightIn(min = minHeight.dp).padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(title, color = LocalAppColors.current.textPrimary)
                if (subtitle != null) Text(subtitle, color = LocalAppColors.current.textSecondary)
            }
            if (checked) Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(24.dp), tint = LocalAppColors.current.primary)
        }
    }
    y0.m_2.compose(composer, body)
}

/** A count of seconds as "<n> s"; nothing is known yet for null, shown as a dash. */
fun SecondsLabel(seconds: Int?, modifier: Modifier?, composer: Any, changed: Int) {
    val body: @Composable () -> Unit = {
        Text(if (seconds == null) "–" else "$seconds s", modifier ?: Modifier, color = LocalAppColors.current.textSecondary)
    }
    y0.m_2.compose(composer, body)
}
