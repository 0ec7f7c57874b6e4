package app.childhome

/** A text setting change: [value] for the setting numbered [kind]. */
data class StringSettingAction(val value: String, val kind: Int)
