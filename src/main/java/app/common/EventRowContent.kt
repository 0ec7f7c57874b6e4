package app.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.EventGroup
import app.ui.EventsScreenModel

/** Row [index] of the grouped events: the event's type and target, how many, and the last time. */
class EventRowContent(
    private val groups: List<EventGroup>,
    @Suppress("unused") private val model: EventsScreenModel,
    @Suppress("unused") private val state: Any?,
    @Suppress("unused") private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? = y0.m_2.compose(composer) {
        val group = groups[index as Int]
        val event = group.event
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(listOfNotNull(event.type, event.target).joinToString(" \u00b7 ") + if (group.count > 1) " \u00d7${group.count}" else "")
            Text(group.lastTimestamp)
        }
    }
}

/** The content type of row [index]: the same for every row of one list ([kind]). */
class ContentTypeLambda(@Suppress("unused") private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = kind
}
