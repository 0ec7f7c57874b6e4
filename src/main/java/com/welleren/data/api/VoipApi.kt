package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Calls between family devices: status, offers, history and TURN credentials. */
interface VoipApi {

    @GET("/api/v1/voip/calls/status")
    suspend fun getCallStatus(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
        @Query("call_id") callId: String,
    ): Map<String, Any?>

    @GET("/api/v1/voip/devices/{deviceId}/offer")
    suspend fun offerForDevice(
        @Path("deviceId") deviceId: String,
        @Query("sequence") sequence: Int,
        @Header("Authorization") token: String,
    ): Map<String, Any?>

    @GET("/api/v1/voip/history")
    suspend fun history(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Map<String, Any?>

    @GET("/api/v1/voip/turn-credentials")
    suspend fun turnCredentials(): Map<String, Any?>
}
