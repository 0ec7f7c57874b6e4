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
        // Kinds 24, 27 and 28 set the rule form's texts (ViewModelActionRef); which is which is told by no line.
        24 -> (o as app.dashboard2.AppListState).copy(category = value)
        27 -> (o as app.dashboard2.AppListState).copy(targetAppName = value)
        28 -> (o as app.dashboard2.AppListState).copy(targetPackageName = value)
        else -> throw IllegalArgumentException("StringSettingAction kind $kind")
    }
}
