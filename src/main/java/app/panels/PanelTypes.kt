package app.panels

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Written plainly: the panel list (RegisterScreenActions kind 2) is its only user, and no line
// tells what a panel holds beyond its mode, so rows and sections are titled by plain strings.

/** A panel: its [mode] ("reduce" adds a section), and the titles of its rows. */
data class PanelState(val mode: String, val rows: List<String> = emptyList())

/** The panel's title, and the minutes one extra-time grant adds. */
data class PanelConfig(val title: String, val extraMinutes: Int)

/** The titles of the panel's sections, by index. */
data class PanelOptions(val sections: List<String> = emptyList())

/** What a tap on row [onRow] or section [onSection] (by index) does. */
class PanelCallbacks(val onRow: (Int) -> Unit = {}, val onSection: (Int) -> Unit = {})

object PanelSingletons {
    /** The fixed item between the panel's header blocks and its sections: a divider. */
    val fixedItem: Any = G0.c_2(DividerItem(), false, 0)
}

private class DividerItem : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) { HorizontalDivider(Modifier.padding(vertical = 8.dp)) }
        return Unit
    }
}

/** Section [index] of the panel: its title; a tap calls callbacks.onSection(index). */
class PanelSection(
    private val panel: PanelState,
    private val options: PanelOptions,
    private val callbacks: PanelCallbacks,
    private val index: Int,
) : (Any?, Any?, Any?) -> Any {

    /** The section between the first and the mode's own: index 1. */
    constructor(panel: PanelState, callbacks: PanelCallbacks, options: PanelOptions) : this(panel, options, callbacks, 1)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val title = options.sections.getOrElse(index) { panel.mode }
        y0.m_2.compose(composer) {
            Text(title, Modifier.fillMaxWidth().clickable { callbacks.onSection(index) }.padding(vertical = 8.dp))
        }
        return Unit
    }
}

/** Row [index] of the panel: its title; a tap calls callbacks.onRow(index). */
class PanelRow(private val index: Int, private val callbacks: PanelCallbacks, private val panel: PanelState) :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val title = panel.rows.getOrElse(index) { "" }
        y0.m_2.compose(composer) {
            Text(title, Modifier.fillMaxWidth().clickable { callbacks.onRow(index) }.padding(vertical = 8.dp))
        }
        return Unit
    }
}
