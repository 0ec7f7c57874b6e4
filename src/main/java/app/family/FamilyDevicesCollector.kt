package app.family

import com.welleren.data.api.FamilyOverviewDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Geofence events for every Android device in the family overview:
 * one fetch per device, deduped by device id. When a device's fetch
 * fails, that device keeps its previous events from [targets].
 */
internal class FamilyDevicesCollector(
    private val overview: FamilyOverviewDto,
    private val repository: OsaRepository,
    private val targets: List<GeofenceEvent>,
    private val accountId: String,
) {
    /**
     * Deduplicated `(childUserId, deviceId)` pair per Android
     * device, so a device listed under two children is fetched once.
     */
    private fun androidDeviceOwners() =
        overview.children
            .flatMap { child ->
                child.devices.filter { it.device_type == "android" }
                    .map { child.user_id to it.id }
            }
            .distinctBy { (_, deviceId) -> deviceId }

    /** All Android devices' events, newest-first. */
    suspend fun CoroutineScope.collect(): List<GeofenceEvent> =
        androidDeviceOwners().map { (childUserId, deviceId) ->
            async {
                // loadPart yields null on failure, so only the failed device falls back to its
                // earlier events; an empty successful fetch stays empty.
                repository.loadPart("zones") {
                    // childUserId is the first owner kept by distinctBy, so a shared device's
                    // events are tagged with one child only.
                    repository.locationApi.getGeofenceEvents(
                        accountId, deviceId, 10,
                    ).map { dto ->
                        GeofenceEvent(
                            dto.id, childUserId, deviceId,
                            entered = dto.event_type == "enter",
                            zoneName = dto.geofence_name,
                            occurredAt = dto.occurred_at,
                        )
                    }
                } ?: targets.filter { it.deviceId == deviceId }
            }
        }.awaitAll().flatten().sortedByDescending { it.occurredAt }
}
