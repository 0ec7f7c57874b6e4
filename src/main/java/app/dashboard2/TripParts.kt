package app.dashboard2

import java.time.Instant

/** One drive as the trip analysis splits it: its start and end, and whether it is still going on. */
data class Trip(
    val startedAt: Instant,
    val endedAt: Instant,
    val isOngoing: Boolean,
)

/** The counts of a trip's driving events, from which its eco score is taken. */
data class Telemetry(
    val harshBrakes: Int,
    val harshAccels: Int,
    val harshTurns: Int,
    val speeding: Int,
    val idles: Int,
)

/** A point of a trip's route. */
data class LatLng(val latitude: Double, val longitude: Double)
