package app.biometric.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

/**
 * [label] and the name [names] holds for [id] (the id itself when it holds none), in compiled
 * form. No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER")
fun KeyValueRow(label: String, id: Int, names: Map<*, *>, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val c = LocalAppColors.current
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(label, color = c.textSecondary)
            Spacer(Modifier.padding(horizontal = 8.dp))
            Text((names[id] ?: id).toString(), color = c.textPrimary)
        }
    }
