package app.family

import java.time.Instant

/** Usage at one edge: timestamp, total seconds, and per-app breakdown. */
data class EdgeUsage(
    val side: EdgeSide,
    val at: Instant,
    val seconds: Double,
    val apps: List<EdgeApp>,
)
