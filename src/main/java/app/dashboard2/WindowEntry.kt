package app.dashboard2

/** One contact of a device; [whitelisted] is true for an allowed ("whitelist") contact. */
data class WindowEntry(val id: Int, val name: String, val whitelisted: Boolean, val phoneNumber: String)
