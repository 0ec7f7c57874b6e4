package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Sleep events a device recorded. */
interface SleepApi {

    @GET("/api/v1/devices/{deviceId}/sleep-events")
    suspend fun getEvents(
        @Header("Authorization") token: String?,
        @Path("deviceId") deviceId: Int,
    ): Map<String, Any?>
}
