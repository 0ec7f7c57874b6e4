package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The device agent's reports: agent command results and health reports, by the paired device's id. */
interface DeviceRuntimeApi {

    /** {"command_id", "status": "ok" | "failed", "message"}. */
    @POST("/api/v1/agent/{deviceId}/command-result")
    suspend fun reportCommandResult(
        @Path("deviceId") deviceId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    /** {"reason", "device_owner", "permissions_ok"}. */
    @POST("/api/v1/agent/{deviceId}/health")
    suspend fun reportHealth(
        @Path("deviceId") deviceId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>
}
