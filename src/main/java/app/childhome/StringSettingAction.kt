package app.childhome

/** A string setting: [value] for the setting numbered [kind] (SessionViewModel.dispatch keeps it by kind). */
data class StringSettingAction(val value: String, val kind: Int)
