package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Requests children send to their parents (more time, unblock, install ...). */
interface RequestsApi {

    @GET("/api/v1/requests/pending")
    suspend fun getPending(
        @Query("family_id") familyId: String,
    ): List<Map<String, Any?>>

    @GET("/api/v1/requests/mine")
    suspend fun getMine(
        @Header("Authorization") token: String,
        @Query("family_id") familyId: Int,
        @Query("limit") limit: Int,
    ): List<Map<String, Any?>>

    /** A child's (or employee's) new request: type, app_name, package_name, reason, requested_minutes. */
    @POST("/api/v1/requests")
    suspend fun create(
        @Header("Authorization") token: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("/api/v1/requests/{id}/approve")
    suspend fun approve(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ): Map<String, Any?>

    @POST("/api/v1/requests/{id}/deny")
    suspend fun deny(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ): Map<String, Any?>
}
