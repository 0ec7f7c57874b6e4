package com.welleren.data.api

import com.welleren.data.model.DeviceHealthDto
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Health report of one device. */
interface DeviceHealthApi {

    @GET("/api/v1/devices/{deviceId}/health")
    suspend fun get(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): DeviceHealthDto
}
