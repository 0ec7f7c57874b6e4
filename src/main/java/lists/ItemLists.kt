package lists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.ViewModifier
import app.theme.LocalAppColors

/** A plain list called from compiled code. No line tells its look: written plainly. */
object ItemLists {
    /** [items] one a row (their text); a tap hands the item to [onSelect] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ItemList(items: ArrayList<*>, enabled: Boolean, onSelect: (Any?) -> Unit, modifier: ViewModifier, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            Column(modifier.modifier) {
                for (item in items) {
                    Text(
                        item.toString(),
                        Modifier.fillMaxWidth().clickable(enabled = enabled) { onSelect(item) }.padding(vertical = 8.dp),
                        color = LocalAppColors.current.textPrimary,
                    )
                }
            }
        }
}
