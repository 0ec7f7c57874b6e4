package app.dashboard2

import java.time.LocalTime

// The calendar form's field changes that SettingsInputHandler hands to CalendarViewModel.updatePending.
// Which field each kind names is told by no line: the plain reading of the form's inputs is taken.

/** Kind 0 sets whether the event lasts all day. */
class BooleanSettingAction(val kind: Int, val value: Boolean) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as CalendarEventForm).copy(allDay = value)
        // Kinds 2-4 set the rule form's switches (ViewModelActionRef); which is which is told by no line.
        2 -> (o as AppListState).copy(useService = value)
        3 -> (o as AppListState).copy(strictMode = value)
        4 -> (o as AppListState).copy(enabled = value)
        else -> throw IllegalArgumentException("BooleanSettingAction kind $kind")
    }
}

/**
 * Kinds 2 and 3 set the repeat interval and the day of the month (typed digits); kinds 0, 1 and 4
 * add or remove [value] in the event's members, weekdays and members to notify.
 */
class IntSettingAction(val value: Int, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val form = o as CalendarEventForm
        return when (kind) {
            0 -> form.copy(targetUserIds = form.targetUserIds.toggle(value))
            1 -> form.copy(weekdays = form.weekdays.toggle(value))
            2 -> form.copy(interval = value.coerceAtLeast(1))
            3 -> form.copy(monthDay = value.takeIf { it in 1..31 })
            4 -> form.copy(notifyUserIds = form.notifyUserIds.toggle(value))
            else -> throw IllegalArgumentException("IntSettingAction kind $kind")
        }
    }

    private fun Set<Int>.toggle(id: Int): Set<Int> = if (id in this) this - id else this + id
}

/** Kinds 0, 1 and 2 set the start, end and notify time. */
class TimeSettingAction(val value: LocalTime, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val form = o as CalendarEventForm
        return when (kind) {
            0 -> form.copy(startTime = value)
            1 -> form.copy(endTime = value)
            2 -> form.copy(notifyTime = value)
            else -> throw IllegalArgumentException("TimeSettingAction kind $kind")
        }
    }
}

/** Sets the repeat frequency (RuleTransform kind 7, still out of the build, does the same). */
class FrequencySettingAction(val value: Frequency) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = (o as CalendarEventForm).copy(freq = value)
}
