package app.family

import app.blocking.ContrastChoice as AppColor

import java.time.Instant

/** One activity bar. */
data class Bar(
    val x: Double,
    val w: Double,
    val label: String,
    val color: AppColor?,
    val appPackage: String?,
    val iconUrl: String?,
    val deviceKind: DeviceKind?,
    /** Top speed in km/h. */
    val maxSpeedKmh: Double?,
    val row: Int,
    val start: Instant,
    val end: Instant,
)
