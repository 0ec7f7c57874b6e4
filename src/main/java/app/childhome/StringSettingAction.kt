package app.childhome

import app.dashboard2.CalendarEventForm

/**
 * A text setting: [value] for the setting numbered [kind] (SessionViewModel.dispatch keeps it by
 * kind). As a change by [kind]: 22 and 23 set the calendar form's description and title. The
 * other kinds (21, 24-28) belong to callers still out of the build, which alone would tell them.
 */
data class StringSettingAction(val value: String, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        22 -> (o as CalendarEventForm).copy(description = value)
        23 -> (o as CalendarEventForm).copy(title = value)
        else -> throw IllegalArgumentException("StringSettingAction kind $kind")
    }
}
