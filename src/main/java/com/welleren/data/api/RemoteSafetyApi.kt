package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Remote safety actions requested for a device. */
interface RemoteSafetyApi {

    @GET("/api/v1/devices/{deviceId}/remote-safety")
    suspend fun list(
        @Header("Authorization") token: String?,
        @Path("deviceId") deviceId: Int,
    ): List<RemoteSafetyRequestDto>
}
