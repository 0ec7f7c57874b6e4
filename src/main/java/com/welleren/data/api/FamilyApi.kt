package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Family overview, timeline and location-sharing status.
 *
 * The Authorization header is passed explicitly on every call.
 */
interface FamilyApi {

    /** Overview of the family. */
    @GET("/api/v1/family/overview")
    suspend fun overview(
        @Header("Authorization") token: String,
    ): FamilyOverviewDto

    /** Family timeline for the given date. */
    @GET("/api/v1/family/timeline")
    suspend fun timeline(
        @Header("Authorization") token: String,
        @Query("date") date: String,
    ): FamilyTimelineDto

    /** The family's safe search: {"mode": "adults" | "off"}. */
    @GET("/api/v1/family/safe-search")
    suspend fun safeSearch(
        @Header("Authorization") token: String,
    ): Map<String, Any?>

    /** Sets the family's safe search: {"mode": "adults" | "off"}. */
    @PUT("/api/v1/family/safe-search")
    suspend fun setSafeSearch(
        @Header("Authorization") token: String,
        @Body body: Map<String, String>,
    ): Map<String, Any?>

    /** Current location-sharing status. */
    @GET("/api/v1/me/location-sharing")
    suspend fun locationSharing(
        @Header("Authorization") token: String,
    ): LocationSharingStatusDto
}
