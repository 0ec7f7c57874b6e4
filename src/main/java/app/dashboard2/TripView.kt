/*
 * Bundles a Trip with its derived display values, route points and optional endpoint labels.
 */
package app.dashboard2

data class TripView(
    val trip: Trip,
    val distanceKm: Double,
    val avgSpeedKmh: Int,
    val telemetry: Telemetry,
    val ecoScore: Int,
    val route: ArrayList<LatLng>,
    val startLabel: String?,
    val endLabel: String?,
)
