@file:JvmName("SettingsRowKt")

package app.biometric.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bits 3 to 6 of the
// mask leave the matching slot out.

/**
 * A settings row: a leading slot, [title] with a slot under it and a trailing slot, tappable
 * while [enabled]; [content] below the row.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun SettingsRow(
    title: String,
    onClick: () -> Unit,
    enabled: Boolean,
    trailing: Function3<*, *, *, *>?,
    leading: Function2<*, *, *>?,
    subtitle: Function2<*, *, *>?,
    content: G0.c_2?,
    composer: y0.m_2,
    changed: Int,
    default: Int,
) = y0.m_2.compose(composer) {
    val end = (if (default and 8 != 0) null else trailing) as (Function3<RowScope, Composer, Int, Unit>)?
    Column(Modifier.fillMaxWidth()) {
        Row(
            Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (default and 16 == 0) slot(leading)
            Column(Modifier.weight(1f)) {
                Text(title, color = LocalAppColors.current.textPrimary)
                if (default and 32 == 0) slot(subtitle)
            }
            end?.invoke(this, currentComposer, 0)
        }
        if (default and 64 == 0) content?.call0(currentComposer, 0)
    }
}
