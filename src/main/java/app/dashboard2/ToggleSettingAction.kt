package app.dashboard2

// Which switch of the rule form kind 0 sets is told by no line: the plain reading, whether the rule covers the whole family.
class ToggleSettingAction(val value: Boolean, val owner: DeviceSettingsViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as AppListState).copy(scope = if (value) DeviceSettingsScope.FAMILY else DeviceSettingsScope.CHILD)
        else -> throw IllegalArgumentException("ToggleSettingAction kind $kind")
    }
}
