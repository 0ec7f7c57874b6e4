package app.dashboard2

/** The activity types the device writes to its feed (AppEnforcer, PackageReceiver.activityTypeFor). */
private val activityEventTypes = setOf("app_blocked", "rule_triggered", "app_uninstalled")

/** Whether a feed event of [eventType] is one of the device's activity events. */
fun isActivityEventType(eventType: String): Boolean = eventType in activityEventTypes
