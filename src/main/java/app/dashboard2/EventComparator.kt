package app.dashboard2

import com.welleren.data.api.ChildDaySiteDto

/** 5: sites by seconds spent, most first; 8: feed events by occurredAt, newest first. */
class EventComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (kind) {
        5 -> (o2 as ChildDaySiteDto).seconds.compareTo((o1 as ChildDaySiteDto).seconds)
        8 -> (o2 as GeofenceEventRecord).occurredAt.compareTo((o1 as GeofenceEventRecord).occurredAt)
        // Kind 2 (DashboardLoader's calendar entries) comes with the entry type.
        else -> throw IllegalArgumentException("kind $kind")
    }
}
