package app.dashboard2

import com.welleren.data.api.ChildDaySiteDto

/** 2: calendar entries by start, earliest first; 5: sites by seconds spent, most first; 8: feed events by occurredAt, newest first. */
class EventComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        2 -> (o1 as CalendarEntry).start.compareTo((o2 as CalendarEntry).start)
        5 -> (o2 as ChildDaySiteDto).seconds.compareTo((o1 as ChildDaySiteDto).seconds)
        8 -> (o2 as GeofenceEventRecord).occurredAt.compareTo((o1 as GeofenceEventRecord).occurredAt)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
