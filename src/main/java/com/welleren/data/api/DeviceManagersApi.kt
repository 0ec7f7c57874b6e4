package com.welleren.data.api

import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Path

/** Managers of a device. */
interface DeviceManagersApi {

    @DELETE("/api/v1/device-managers/{id}")
    suspend fun remove(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    )
}
