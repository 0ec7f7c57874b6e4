package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle

// The list pieces of app.childhome.MultiLambda's lazy lists; what each row shows is told by no
// line, so each shows its item as text.

/** A list with the items loaded so far and how many there are in all. */
class PagedList(val items: List<Any?>, val total: Int)

/** The items of a grid screen. */
class GridUiState(val items: List<Any?>)

/** What a tap on a grid cell does. */
class GridActions(val onClick: (Any?) -> Unit)

/** What a tap on a list row does. */
class ListActions(val onClick: (Any?) -> Unit)

/** A notification: a read one and an unread one go to different callbacks. */
class NotificationItem(val id: Int, val title: String, val isRead: Boolean)

/** The rule list's callbacks: a switch turns the rule with that id on or off. */
class RulesCallbacks(val onToggle: (Int, Boolean) -> Unit)

/** The last lifecycle event of the screen holding it. */
class LifecycleState {
    val event: MutableState<Lifecycle.Event?> = mutableStateOf(null)
}

/** The details page: an optional header, a summary card and three optional sections. */
class DetailsUiState(
    val showHeader: Boolean,
    val primaryItems: List<Any?>?,
    val secondaryItems: List<Any?>?,
    val extraItems: List<Any?>?,
)

/** The section headers of the details page (their text is told by no line: an empty spacer row). */
object DetailsSections {
    val primaryHeader: @Composable LazyItemScope.() -> Unit = { Text("", Modifier.padding(top = 8.dp)) }
    val secondaryHeader: @Composable LazyItemScope.() -> Unit = { Text("", Modifier.padding(top = 8.dp)) }
    val extraHeader: @Composable LazyItemScope.() -> Unit = { Text("", Modifier.padding(top = 8.dp)) }
}

/** A picker dialog's selection and visibility. */
object PickerDialog {
    fun setSelected(selected: y0.a0_2, index: Int) = selected.l(index)

    fun setVisible(visible: MutableState<Boolean>, shown: Boolean) {
        visible.value = shown
    }
}

/** The key of an item; [kind] tells the compiled lambda apart. Items are keyed by identity. */
class KeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = "$kind:${System.identityHashCode(item)}"
}

/** Row [index] of [items] as text. */
class ListItemContent(private val items: List<*>, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        Text(items[index as Int].toString(), Modifier.fillMaxWidth().padding(vertical = 4.dp))
    }
}

/** Row [index] of [items] as text; a tap hands the item to the actions ([GridActions] or [ListActions]). */
class RowContent(private val items: List<*>, private val actions: Any, @Suppress("unused") private val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        val item = items[index as Int]
        val onClick = if (actions is GridActions) actions.onClick else (actions as ListActions).onClick
        Text(item.toString(), Modifier.fillMaxWidth().clickable { onClick(item) }.padding(8.dp))
    }
}

/** The items as a row of chips. */
class ChipRowContent(private val items: List<*>, @Suppress("unused") private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (item in items) AssistChip(onClick = {}, label = { Text(item.toString()) })
        }
    }
}
