/*
 * Rebuilds the trip views for the geofence state: trip rows, fixes and telemetry for `days` load
 * in parallel, rows become samples that are split into trips, and each trip gets a route,
 * distance, average speed, event counts, eco score and end labels. Success replaces tripViews and
 * clears the selection; any exception only sets analysisFailed.
 */
package app.dashboard2

import app.biometric.ui.InstantParser
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class TripAnalysisJob(
    private val viewModel: GeofenceViewModel,
    private val days: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Reset first so a retry doesn't keep showing the previous failure.
        viewModel.state.value = viewModel.state.value.copy(analysisFailed = false)

        try {
            val sessionMessaging = viewModel.authRepository.token()
            // The three loads run concurrently; each await rethrows its load's failure into the
            // catch.
            val tripRowsD = scope.async { viewModel.loadTripRows(sessionMessaging, days) }
            val fixesD = scope.async { viewModel.loadFixes(sessionMessaging, days) }
            val telD = scope.async { viewModel.loadTelemetry(sessionMessaging, days) }

            val samples = buildSamples(tripRowsD.await())
            val fixes = fixesSince(fixesD.await(), Instant.EPOCH)
            val telemetry = telD.await()
            val labels = viewModel.state.value.placeLabels ?: emptyList()
            val now = System.currentTimeMillis()

            // Unparseable fix timestamps are dropped instead of failing the analysis.
            val routePoints = fixes.mapNotNull { fix ->
                val time = InstantParser.parse(fix.timestamp) ?: return@mapNotNull null
                RoutePoint(time, fix.latitude, fix.longitude)
            }

            val trips = splitTrips(samples, now, routePoints)
            val tripViews = trips.map { trip ->
                val windowEnd = if (trip.isOngoing) Instant.ofEpochMilli(now) else trip.endedAt.plusSeconds(300)
                val window = trip.startedAt.minusSeconds(60)..windowEnd

                val tripFixes = fixes.filter { f ->
                    val t = InstantParser.parse(f.timestamp) ?: return@filter false
                    t in window
                }
                val tripTelemetry = telemetry.filter { t ->
                    InstantParser.parse(t.timestamp)?.let { it in window } ?: false
                }

                val sampleRoute = samples.filter { it.timestamp in window && it.latitude != null && it.longitude != null }
                    .map { RoutePoint(it.timestamp, it.latitude!!, it.longitude!!) }
                val routePoint = routePoints.filter { it.time in window }
                val rawRoute = routePoint + sampleRoute
                val telemetryRoute = tripTelemetry.mapNotNull { t ->
                    val time = InstantParser.parse(t.timestamp) ?: return@mapNotNull null
                    if (t.latitude == null || t.longitude == null) return@mapNotNull null
                    RoutePoint(time, t.latitude, t.longitude)
                }
                // Fix, sample and telemetry points are merged before cleanRoute, so the route
                // draws on all three.
                val route = cleanRoute(rawRoute + telemetryRoute)
                val km = routeDistance(route)
                val counts = scoreTrip(tripTelemetry.map { it.subtype })

                // A zero or negative span yields 0; otherwise, e.g., 30 km over 1.5 hours gives 20
                // km/h.
                val spanHours = (trip.endedAt.toEpochMilli() - trip.startedAt.toEpochMilli()) / 3_600_000.0
                val avg = if (spanHours > 0) (km / spanHours).roundToInt() else 0
                // Penalties per event are brake 8, acceleration 5, turn 15, speeding 5 and idle
                // 50, clamped to 0..100; e.g. two brakes and one turn give 69.
                val score = max(0, min(100, 100 - counts.harshBrakes * 8 - counts.harshAccels * 5 -
                    counts.harshTurns * 15 - counts.speeding * 5 - counts.idles * 50))

                TripView(
                    trip = trip,
                    distanceKm = km,
                    avgSpeedKmh = avg,
                    telemetry = counts,
                    ecoScore = score,
                    route = ArrayList(route.map { p -> LatLng(p.latitude, p.longitude) }),
                    startLabel = placeLabel(tripFixes, labels, start = true),
                    endLabel = placeLabel(tripFixes, labels, start = false),
                )
            }

            viewModel.state.value = viewModel.state.value.copy(
                tripViews = tripViews,
                selectedTrip = null,
            )
        } catch (e: Exception) {
            // Earlier tripViews and selection are left as they were.
            viewModel.state.value = viewModel.state.value.copy(
                analysisFailed = true,
            )
        }
    }

    private fun buildSamples(rows: List<Map<String, Any?>>): List<TripSample> {
        return rows.mapNotNull { row ->
            val time = InstantParser.parse(row["started_at"] as? String) ?: return@mapNotNull null
            val speed = ((row["speed_kmh"] as? Number)?.toDouble()) ?: 0.0
            val lat = (row["latitude"] as? Number)?.toDouble()
            val lng = (row["longitude"] as? Number)?.toDouble()
            // Only a Boolean true marks the sample locked.
            TripSample(time, speed, lat, lng, row["device_locked"] == true)
        }
    }
}
