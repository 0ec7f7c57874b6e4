package app.keys

import app.ui.EventGroup

/** The key of an event group: its first event's type and time and its size. */
class EventKeyLambda(@Suppress("unused") private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        val group = item as EventGroup
        return "${group.event.type}|${group.event.timestamp}|${group.event.deviceId}|${group.count}"
    }
}
