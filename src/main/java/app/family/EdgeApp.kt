package app.family

import app.blocking.ContrastChoice

/** One app's share of an edge's usage. */
data class EdgeApp(
    val label: String,
    val seconds: Double,
    val color: ContrastChoice,
    val deviceKind: DeviceKind,
    /** The app's package; may be null. */
    val appPackage: String?,
)
