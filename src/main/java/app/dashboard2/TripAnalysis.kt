package app.dashboard2

import app.biometric.ui.InstantParser
import com.welleren.data.model.GeofenceDto
import com.welleren.data.model.LocationFixDto
import java.time.Duration
import java.time.Instant
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// TripAnalysisJob's helpers. Their rules are told by no line; they are written plainly: a trip is a
// run of driving rows less than TRIP_GAP apart, a route drops points that would need over 250 km/h.

/** One driving row: when, how fast, where, and whether the device was locked. */
data class TripSample(
    val timestamp: Instant,
    val speedKmh: Double,
    val latitude: Double?,
    val longitude: Double?,
    val deviceLocked: Boolean,
)

data class RoutePoint(val time: Instant, val latitude: Double, val longitude: Double)

/** A driving event with a kind ([subtype]: harsh_brake, harsh_acceleration, harsh_turn, speeding, idle). */
data class TelemetryEvent(
    val timestamp: String?,
    val latitude: Double?,
    val longitude: Double?,
    val subtype: String,
)

private val TRIP_GAP: Duration = Duration.ofMinutes(10)

/** The fixes with a readable time at or after [since], oldest first. */
internal fun fixesSince(fixes: List<LocationFixDto>, since: Instant): List<LocationFixDto> =
    fixes.mapNotNull { f -> InstantParser.parse(f.timestamp)?.takeIf { !it.isBefore(since) }?.let { it to f } }
        .sortedBy { it.first }
        .map { it.second }

/**
 * Groups the samples into trips (a gap over TRIP_GAP starts a new one); a trip's end reaches over
 * the route points that follow it within the gap. The last trip is ongoing when its end is within
 * the gap of [now].
 */
internal fun splitTrips(samples: List<TripSample>, now: Long, routePoints: List<RoutePoint>): List<Trip> {
    val sorted = samples.sortedBy { it.timestamp }
    val groups = ArrayList<MutableList<TripSample>>()
    for (s in sorted) {
        val last = groups.lastOrNull()?.last()
        if (last == null || Duration.between(last.timestamp, s.timestamp) > TRIP_GAP) groups.add(mutableListOf(s))
        else groups.last().add(s)
    }
    val points = routePoints.sortedBy { it.time }
    return groups.mapIndexed { i, g ->
        var end = g.last().timestamp
        val nextStart = groups.getOrNull(i + 1)?.first()?.timestamp
        for (p in points) {
            if (p.time.isAfter(end) && Duration.between(end, p.time) <= TRIP_GAP && (nextStart == null || p.time.isBefore(nextStart))) end = p.time
        }
        val ongoing = i == groups.lastIndex && Duration.between(end, Instant.ofEpochMilli(now)) <= TRIP_GAP
        Trip(g.first().timestamp, end, ongoing)
    }
}

/** The points in time order, one a time, without jumps faster than 250 km/h. */
internal fun cleanRoute(points: List<RoutePoint>): List<RoutePoint> {
    val out = ArrayList<RoutePoint>()
    for (p in points.sortedBy { it.time }.distinctBy { it.time }) {
        val prev = out.lastOrNull()
        if (prev != null) {
            val hours = Duration.between(prev.time, p.time).toMillis() / 3_600_000.0
            if (hours > 0 && distanceKm(prev.latitude, prev.longitude, p.latitude, p.longitude) / hours > 250) continue
        }
        out.add(p)
    }
    return out
}

/** The route's length in km. */
internal fun routeDistance(route: List<RoutePoint>): Double =
    route.zipWithNext { a, b -> distanceKm(a.latitude, a.longitude, b.latitude, b.longitude) }.sum()

/** The counts of each kind of driving event. */
internal fun scoreTrip(subtypes: List<String>): Telemetry {
    fun count(vararg names: String) = subtypes.count { it.lowercase() in names }
    return Telemetry(
        harshBrakes = count("harsh_brake", "harsh_braking"),
        harshAccels = count("harsh_acceleration", "harsh_accel"),
        harshTurns = count("harsh_turn", "harsh_cornering"),
        speeding = count("speeding"),
        idles = count("idle", "idling"),
    )
}

/** The name of the place (a zone) the trip's first or last fix lies in; null when none. */
internal fun placeLabel(fixes: List<LocationFixDto>, labels: List<GeofenceDto>, start: Boolean): String? {
    val fix = (if (start) fixes.firstOrNull() else fixes.lastOrNull()) ?: return null
    return labels.firstOrNull { distanceKm(fix.latitude, fix.longitude, it.latitude, it.longitude) * 1000 <= it.radius_meters }?.name
}

private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}
