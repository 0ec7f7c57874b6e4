package app.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Row `index` of [items], written plainly (no line tells its look): a radio button marking the item
 * [selectedState] holds and the item's text; a tap picks it while [selectable] is true.
 */
class RowItemContent(
    private val items: List<*>,
    private val selectable: Boolean,
    private val selectedState: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        val item = items[index as Int]
        y0.m_2.compose(composer) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                RadioButton(
                    selected = selectedState.value == item,
                    onClick = if (selectable) ({ @Suppress("UNCHECKED_CAST") (selectedState as MutableState<Any?>).value = item }) else null,
                )
                Text(item.toString())
            }
        }
        return Unit
    }
}
