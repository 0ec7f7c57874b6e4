package app.content

import androidx.compose.material3.Text
import app.panels.PanelState

/**
 * Written plainly (no line tells its look): a list item showing [value]'s text, a panel's mode or
 * the items of a collection. [kind] tells the compiled lambda apart and changes nothing.
 */
class ItemContent(private val value: Any?, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val text = when (value) {
            is PanelState -> value.mode
            is Collection<*> -> value.joinToString(", ")
            else -> value.toString()
        }
        y0.m_2.compose(composer) { Text(text) }
        return Unit
    }
}
