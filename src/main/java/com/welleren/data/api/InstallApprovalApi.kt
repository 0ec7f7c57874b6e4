package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Install approval: the parent's setting for a child, and the device agent's configuration and
 * install reports (the agent authenticates with its device id and API key).
 */
@JvmSuppressWildcards
interface InstallApprovalApi {

    @GET("/api/v1/install-approval/{userId}")
    suspend fun getConfig(
        @Header("Authorization") token: String?,
        @Path("userId") userId: Int,
    ): Map<String, Any?>

    @PUT("/api/v1/install-approval/{userId}")
    suspend fun updateConfig(
        @Header("Authorization") token: String?,
        @Path("userId") userId: Int,
        @Body config: Map<String, Any?>,
    ): Map<String, Any?>

    @GET("/api/v1/agent/{deviceId}/install-approval")
    suspend fun getAgentConfig(
        @Path("deviceId") deviceId: Int,
        @Header("X-Api-Key") apiKey: String?,
    ): Map<String, Any?>

    @POST("/api/v1/agent/{deviceId}/install-events")
    suspend fun reportInstallEvent(
        @Path("deviceId") deviceId: Int,
        @Header("X-Api-Key") apiKey: String?,
        @Body body: Map<String, Any?>,
    ): Map<String, Any?>
}
