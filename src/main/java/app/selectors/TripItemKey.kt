package app.selectors

import app.dashboard2.TripView

/** A trip row's key by [kind] (4: the trip's start time). */
class TripItemKey(private val kind: Int) : (TripView) -> Any {
    override fun invoke(trip: TripView): Any = when (kind) {
        4 -> "trip:${trip.trip.startedAt.toEpochMilli()}"
        else -> throw IllegalArgumentException("TripItemKey kind $kind")
    }
}
