package app.dashboard2

import com.welleren.data.model.GeofenceEventDto
import com.welleren.data.model.LocationFixDto

/** Map tiles the location page draws. */
enum class MapProvider { STREET, SATELLITE }

/** Places about to be removed, and the place to show instead when the shown one goes. */
data class PlaceDeletion(val placeIds: List<Int>, val fallbackPlaceId: Int?)

/** Map, history and trip state of [GeofenceViewModel]. */
data class GeofenceEditorState(
    val deviceId: Int? = null,
    val isLoading: Boolean = false,
    val range: TimeRange = TimeRange.DAY,
    val fixes: List<LocationFixDto> = emptyList(),
    val visits: List<GeofenceEventDto> = emptyList(),
    /** The child's time zone and the name shown beside a time in it. */
    val timezoneName: java.time.ZoneId = java.time.ZoneId.systemDefault(),
    val fallbackTimezone: String = "",
    val mapProvider: MapProvider = MapProvider.STREET,
    val selectedPlaceId: Int? = null,
    val pendingDialog: PlaceDeletion? = null,
    val selectedIndex: Long? = null,
    val analysisFailed: Boolean = false,
    val locationSettings: Map<String, Any?>? = null,
    /** The named places (the device's zones) trips start and end in. */
    val placeLabels: List<com.welleren.data.model.GeofenceDto>? = null,
    /** The trips TripAnalysisJob worked out, newest analysis last written. */
    val tripViews: List<TripView>? = null,
    val selectedTrip: TripView? = null,
    /** Zones edited and not yet saved. */
    val drafts: List<ZoneForm> = emptyList(),
)
