package app.dashboard2

import java.time.ZoneId

/** A device's time zone with the name shown beside its times (the child's or the device's). */
data class NamedZone(val name: String, val zone: ZoneId)
