package com.welleren.data.api

import com.welleren.data.model.InstalledAppDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Apps installed on a device: listing, hiding and uninstalling, and the device agent's report of them. */
interface InstalledAppsApi {

    @GET("/api/v1/devices/{deviceId}/apps/{contextProfileId}")
    suspend fun list(
        @Path("deviceId") deviceId: Int,
        @Path("contextProfileId") contextProfileId: Int,
    ): List<InstalledAppDto>

    @POST("/api/v1/devices/{deviceId}/apps/{appId}/hide")
    suspend fun hide(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Path("appId") appId: String,
    ): InstalledAppDto

    @POST("/api/v1/devices/{deviceId}/apps/{appId}/unhide")
    suspend fun unhide(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Path("appId") appId: String,
    ): InstalledAppDto

    @POST("/api/v1/devices/{deviceId}/apps/{appId}/uninstall")
    suspend fun uninstall(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Path("appId") appId: String,
    ): InstalledAppDto

    /** {"apps": [{"package_name", "app_name"}]}: every launchable app on the device (the agent authenticates with its API key). */
    @POST("/api/v1/agent/{deviceId}/installed-apps")
    suspend fun reportInstalledApps(
        @Path("deviceId") deviceId: Int,
        @Header("X-Api-Key") apiKey: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>
}
