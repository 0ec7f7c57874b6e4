package com.welleren.data.api

import app.dashboard2.BackendMonitor
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The connectivity events a device posted (TamperReporter.postConnectivityEvent), newest first. */
interface NetworkApi {
    @GET("/api/v1/devices/{deviceId}/network-events")
    suspend fun getEvents(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): List<BackendMonitor.BackendNetworkEvent>
}
