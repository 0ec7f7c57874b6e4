package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** Study mode configuration of a profile. */
interface StudyModeApi {

    @GET("/api/v1/profiles/{profileId}/study-mode/{contextProfileId}")
    suspend fun getConfig(
        @Path("profileId") profileId: Int,
        @Path("contextProfileId") contextProfileId: Int,
    ): Map<String, Any?>

    @PUT("/api/v1/profiles/{profileId}/study-mode/{contextProfileId}")
    suspend fun updateConfig(
        @Path("profileId") profileId: Int,
        @Path("contextProfileId") contextProfileId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>
}
