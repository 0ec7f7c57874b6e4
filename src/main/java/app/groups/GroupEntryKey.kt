package app.groups

import app.panels.MetricGroup

/** The lazy-list key of an entry of [group]: the group's id and the entry's text. [kind] changes nothing. */
class GroupEntryKey(private val group: MetricGroup, @Suppress("unused") private val kind: Int) : (Any?) -> Any {
    override fun invoke(entry: Any?): Any = group.id + "/" + entry
}
