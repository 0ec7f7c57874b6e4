package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Driving events a device recorded. */
interface DrivingApi {

    @GET("/api/v1/devices/{deviceId}/driving-events")
    suspend fun getEvents(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): List<Map<String, Any?>>
}
