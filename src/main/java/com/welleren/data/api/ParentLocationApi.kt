package com.welleren.data.api

import com.welleren.data.model.GeofenceDto
import com.welleren.data.model.GeofenceEventDto
import com.welleren.data.model.LocationFixDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** A parent's view of a child's location: history, geofence events and settings. */
@JvmSuppressWildcards
interface ParentLocationApi {

    @GET("/api/v1/children/{childId}/locations")
    suspend fun getHistory(
        @Path("childId") childId: String,
        @Query("limit") limit: Int,
        @Query("hours") hours: Int,
    ): List<LocationFixDto>

    @GET("/api/v1/devices/{deviceId}/geofence-events")
    suspend fun getGeofenceEvents(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Query("limit") limit: Int,
    ): List<GeofenceEventDto>

    @PUT("/api/v1/devices/{deviceId}/location-settings")
    suspend fun putLocationSettings(
        @Header("Authorization") token: String?,
        @Path("deviceId") deviceId: Int,
        @Body settings: Map<String, Any?>,
    ): Map<String, Any?>

    @GET("/api/v1/devices/{deviceId}/geofences")
    suspend fun getGeofences(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): List<GeofenceDto>

    @POST("/api/v1/devices/{deviceId}/geofences")
    suspend fun createGeofence(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Body zone: GeofenceDto,
    ): GeofenceDto

    @PUT("/api/v1/geofences/{geofenceId}")
    suspend fun updateGeofence(
        @Header("Authorization") token: String,
        @Path("geofenceId") geofenceId: String,
        @Body zone: GeofenceDto,
    ): GeofenceDto

    @DELETE("/api/v1/geofences/{geofenceId}")
    suspend fun deleteGeofence(
        @Header("Authorization") token: String,
        @Path("geofenceId") geofenceId: String,
    ): Map<String, Any?>
}
