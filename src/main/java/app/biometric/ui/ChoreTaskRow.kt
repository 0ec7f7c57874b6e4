@file:JvmName("ChoreTaskRowKt")

package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.childhome.ChoreTaskItem
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bits 3 to 6 of the
// mask leave the matching slot out.

/** A composable slot as compiled callers pass it: a (Composer, Int) function, or none. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun slot(content: Function2<*, *, *>?) {
    (content as ((Composer, Int) -> Unit)?)?.invoke(currentComposer, 0)
}

/**
 * A task of the child's list: its done box (tapping hands [onToggle] the task, while [enabled]),
 * a leading slot, the title with two slots under it, and a trailing slot in the row.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ChoreTaskRow(
    item: ChoreTaskItem,
    onToggle: Function1<*, *>,
    enabled: Boolean,
    leading: Function2<*, *, *>?,
    below: Function2<*, *, *>?,
    footer: Function2<*, *, *>?,
    trailing: Function3<*, *, *, *>?,
    composer: Any?,
    changed: Int,
    default: Int,
) = y0.m_2.compose(composer) {
    val toggle = onToggle as (Any?) -> Unit
    val end = (if (default and 64 != 0) null else trailing) as (Function3<RowScope, Composer, Int, Unit>)?
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = item.done, onCheckedChange = { toggle(item) }, enabled = enabled)
        if (default and 8 == 0) slot(leading)
        Column(Modifier.weight(1f)) {
            Text(item.title, color = LocalAppColors.current.textPrimary)
            if (default and 16 == 0) slot(below)
            if (default and 32 == 0) slot(footer)
        }
        end?.invoke(this, currentComposer, 0)
    }
}
