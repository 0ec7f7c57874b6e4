package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Notifications a device captured. */
interface NotificationsApi {

    @GET("/api/v1/devices/{deviceId}/notifications")
    suspend fun getNotifications(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Map<String, Any?>
}
