package app.dashboard2

/** The child device screen's tabs, in the order they are shown; content is picked by ordinal. */
enum class DeviceTab { TODAY, RULES, APPS, REPORTS, LOCATION, CONTROLS }
