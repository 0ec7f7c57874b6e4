package com.welleren.data.model

/** A device entered ("enter") or left a geofence. */
data class GeofenceEventDto(
    val id: Int,
    val event_type: String,
    val geofence_name: String? = null,
    val occurred_at: String,
)
