package app.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.panels.MetricGroup
import app.panels.PanelConfig
import app.panels.PanelState

// Written plainly: RegisterScreenActions kinds 2-3 are the only users and no line tells the look.

/**
 * A list block by [kind]: 26 the panel's title and mode; 25 the panel's title as its footer;
 * 28 a metric group's header (its first entry), a tap adding or removing the group's id in the
 * expanded set held in [third].
 */
class BlockContent(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        when (kind) {
            28 -> {
                val group = first as MetricGroup
                @Suppress("UNCHECKED_CAST")
                val expanded = third as MutableState<Set<String>>
                val header = group.entries.firstOrNull()?.toString() ?: group.id
                y0.m_2.compose(composer) {
                    Text(
                        header,
                        Modifier.fillMaxWidth().clickable {
                            expanded.value = if (group.id in expanded.value) expanded.value - group.id else expanded.value + group.id
                        }.padding(vertical = 8.dp),
                    )
                }
            }
            26 -> {
                val title = (first as PanelConfig).title
                val mode = (second as PanelState).mode
                y0.m_2.compose(composer) {
                    Column {
                        Text(title)
                        Text(mode)
                    }
                }
            }
            else -> {
                val title = (first as PanelConfig).title
                y0.m_2.compose(composer) { Text(title) }
            }
        }
        return Unit
    }
}

/** A switch row flipping [state]. [kind] tells the compiled lambda apart and changes nothing. */
class ToggleBlock(@Suppress("unused") private val kind: Int, private val state: MutableState<Boolean>) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Switch(checked = state.value, onCheckedChange = { state.value = it })
            }
        }
        return Unit
    }
}
