package app.dashboard

import app.dashboard2.AppListState
import app.dashboard2.DeviceSettingsViewModel

// Which number field of the rule form this sets is told by no line: the plain reading, the form's one number, the daily limit in minutes.
class IntSettingAction(val value: Int, val owner: DeviceSettingsViewModel) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = (o as AppListState).copy(dailyLimitMinutes = value.coerceAtLeast(0))
}
