package app.biometric.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.childhome.BlockViewModel
import app.dashboard2.GoalView
import app.dashboard2.NamedZone
import app.theme.LocalAppColors
import graphics.IconData
import y0.m_2

// Panels called from compiled code (composer and changed flags last). No line tells their look:
// written plainly.

object BiometricPanels {
    /** The block panel: [icon] and a switch showing the view model's enabled flag; a tap calls [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Panel(onClick: () -> Unit, vm: BlockViewModel, enabled: Boolean, icon: IconData, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            Row(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(icon.resId), contentDescription = null, tint = LocalAppColors.current.textPrimary)
                Switch(checked = vm.enabled, onCheckedChange = { onClick() }, enabled = enabled)
            }
        }
}

object LabeledRows {
    /** [label] with an icon ([iconRes], none when null) and [content], a decompiled composable block. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun LabeledRow(label: String, iconRes: Int?, enabled: Boolean, content: Function2<*, *, *>, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            val c = LocalAppColors.current
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                if (iconRes != null) Icon(painterResource(iconRes), contentDescription = null, tint = c.textPrimary)
                Text(label, Modifier.weight(1f), color = if (enabled) c.textPrimary else c.textSecondary)
                (content as (Any?, Any?) -> Any?).invoke(y0.p_2(currentComposer), 0)
            }
        }
}

object GoalViews {
    /** A goal's card: title and progress of target; a tap calls [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun GoalCard(goal: GoalView, enabled: Boolean, zone: NamedZone, onClick: () -> Unit, composer: m_2, changed: Int) =
        m_2.compose(composer) {
            androidx.compose.foundation.layout.Box(Modifier.clickable(enabled = enabled, onClick = onClick)) {
                PlainCard(goal.title, "${goal.progress} / ${goal.target}")
            }
        }
}
