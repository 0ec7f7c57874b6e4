package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.DrivingApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.ParentLocationApi
import com.welleren.data.model.GeofenceDto
import com.welleren.data.model.LocationFixDto
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The location page of a child: position history, geofence events, locate-now and driving trips. */
class GeofenceViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val locationApi: ParentLocationApi,
    internal val deviceApi: DeviceApi,
    internal val drivingApi: DrivingApi,
    internal val familyApi: FamilyApi,
) : ViewModel() {

    /** The map, history and trip part of the page. */
    val state = MutableStateFlow(GeofenceEditorState(deviceId = deviceSelection.selectedId()))

    /** The tabs, activity, zones and locate-now part of the page. */
    val uiState = MutableStateFlow(GeofenceUiState())

    /** Reloads the position history of the selected device over the chosen range. */
    fun refresh() {
        val deviceId = deviceSelection.selectedId() ?: return
        state.value = state.value.copy(deviceId = deviceId, selectedPlaceId = deviceId, isLoading = true)
        viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val fixes = LocationHistoryCoroutine(deviceId.toString(), HISTORY_LIMIT, state.value.range, ZonedDateTime.now())
                    .invoke(this) as List<LocationFixDto>
                state.value = state.value.copy(fixes = fixes, isLoading = false)
            } catch (e: Exception) {
                state.value = state.value.copy(isLoading = false)
                uiState.value = uiState.value.copy(error = ErrorMapper.messageFor(context, e))
            }
        }
    }

    /** Loads the geofence enter/exit events of the selected device. */
    fun loadActivity() {
        val deviceId = deviceSelection.selectedId() ?: return
        viewModelScope.launch {
            try {
                val events = locationApi.getGeofenceEvents(authRepository.accessToken(), deviceId, ACTIVITY_LIMIT)
                uiState.value = uiState.value.copy(activity = events)
                state.value = state.value.copy(visits = events)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(error = ErrorMapper.messageFor(context, e))
            }
        }
    }

    /** Opens [zone] for editing from the zone list. */
    fun onZoneAction(zone: GeofenceDto) {
        uiState.value = uiState.value.copy(editingZone = ZoneForm(
            zone.id, zone.name, zone.latitude, zone.longitude, zone.radius_meters, zone.behavior,
            zone.scan_interval_s ?: 600, zone.alert_on_exit,
        ))
    }

    /** Loads the zones of the selected device; a failure sets zonesError. */
    fun loadZones() {
        val deviceId = deviceSelection.selectedId() ?: return
        viewModelScope.launch {
            try {
                val zones = locationApi.getGeofences(authRepository.accessToken(), deviceId)
                uiState.value = uiState.value.copy(zones = zones, zonesError = null)
                state.value = state.value.copy(placeLabels = zones)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(zonesError = ErrorMapper.messageFor(context, e))
            }
        }
    }

    /** Deletes the zone [id] (DeleteGeofenceContinuation) and drops it from the list. */
    fun deleteGeofence(id: String, continuation: Continuation<Any?>): Any? =
        suspend {
            try {
                locationApi.deleteGeofence(authRepository.accessToken(), id)
                uiState.value = uiState.value.copy(zones = uiState.value.zones?.filter { it.id != id })
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(zonesError = ErrorMapper.messageFor(context, e))
            }
        }.startCoroutineUninterceptedOrReturn(continuation)

    /** Driving rows of the selected device that started within the last [days] days. */
    internal suspend fun loadTripRows(token: String, days: Int): List<Map<String, Any?>> {
        val deviceId = deviceSelection.selectedId() ?: return emptyList()
        val since = Instant.now().minusSeconds(days * 86_400L)
        return drivingApi.getEvents(token, deviceId).filter { row ->
            val started = (row["started_at"] as? String)?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
            started == null || !started.isBefore(since)
        }
    }

    /** Position fixes of the selected device for the last [days] days. */
    internal suspend fun loadFixes(token: String, days: Int): List<LocationFixDto> {
        val deviceId = deviceSelection.selectedId() ?: return emptyList()
        return locationApi.getHistory(deviceId.toString(), HISTORY_LIMIT, days * 24)
    }

    /** Puts [form] in the zone editor (a point picked on the map moves its coordinates). */
    fun update(form: ZoneForm) {
        uiState.value = uiState.value.copy(editingZone = form)
    }

    /** Saves [input] (a new zone of the selected device when it has no id), closes the zone editor and reloads the zones; a failure sets zonesError. */
    fun submit(input: GeofenceInput) {
        val deviceId = deviceSelection.selectedId() ?: return
        val zone = GeofenceDto(input.id, input.name, input.latitude, input.longitude, input.radiusMeters, input.behavior, input.scanIntervalS, input.alertOnExit)
        viewModelScope.launch {
            try {
                if (input.id.isEmpty()) locationApi.createGeofence(authRepository.accessToken(), deviceId, zone)
                else locationApi.updateGeofence(authRepository.accessToken(), input.id, zone)
                uiState.value = uiState.value.copy(editingZone = null, zonesError = null)
                loadZones()
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(zonesError = ErrorMapper.messageFor(context, e))
            }
        }
    }

    /** The driving rows of the last [days] days that name an event kind (their `subtype`). */
    internal suspend fun loadTelemetry(token: String, days: Int): List<TelemetryEvent> =
        loadTripRows(token, days).mapNotNull { row ->
            val subtype = row["subtype"] as? String ?: return@mapNotNull null
            TelemetryEvent(row["started_at"] as? String, (row["latitude"] as? Number)?.toDouble(), (row["longitude"] as? Number)?.toDouble(), subtype)
        }

    private companion object {
        const val HISTORY_LIMIT = 500
        const val ACTIVITY_LIMIT = 50
    }
}
