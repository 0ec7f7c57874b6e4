package app.panels

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

// Written plainly: the metric list (RegisterScreenActions kind 3) is its only user; no line tells
// what a metric is, so each shows as its text.

/** The flat metric [items], and how many of them the list takes at most. */
data class MetricList(val items: List<Any?>, val limit: Int)

/** A group of metrics keyed by [id]; its first entry is its header, the rest show when expanded. */
data class MetricGroup(val id: String, val entries: List<Any?>)

/** A metric's lazy-list key: its text. [kind] tells the compiled lambda apart and changes nothing. */
class ItemKeys(@Suppress("unused") private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item.toString()
}

/** Row `index` of [items]: the metric's text. */
class MetricRow(private val items: List<*>, @Suppress("unused") private val metrics: MetricList, @Suppress("unused") private val kind: Int) :
    (Any?, Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        val item = items[index as Int]
        y0.m_2.compose(composer) { Text(item.toString()) }
        return Unit
    }
}

/** The add button under the list: calls [onAdd]. */
class AddMoreItem(@Suppress("unused") private val metrics: MetricList, @Suppress("unused") private val kind: Int, private val onAdd: () -> Any?) :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        y0.m_2.compose(composer) {
            IconButton(onClick = { onAdd() }) { Icon(Icons.Filled.Add, contentDescription = null) }
        }
        return Unit
    }
}
