package app.dashboard2

import com.welleren.data.model.GeofenceEventDto
import com.welleren.data.model.GeofenceDto

/** Tabs of the location page. */
enum class DashboardTab { MAP, HISTORY, ACTIVITY, ZONES }

/** A point the map is centred on. */
data class MapCenter(val latitude: Double, val longitude: Double)

/** A zone being edited; scanIntervalS is the interval the form shows. */
data class ZoneForm(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
    val behavior: String?,
    val scanIntervalS: Int,
    val alertOnExit: Boolean,
)

/** Tabs, activity, zones and locate-now state of [GeofenceViewModel]. */
data class GeofenceUiState(
    val tab: DashboardTab = DashboardTab.MAP,
    val activity: List<GeofenceEventDto>? = null,
    val zones: List<GeofenceDto>? = null,
    val zonesError: String? = null,
    val zoneDraftCenter: MapCenter? = null,
    val isLocating: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val editingZone: ZoneForm? = null,
)

/** The zone being edited, as the map picker hands it on. */
typealias GeofenceInput = ZoneForm
