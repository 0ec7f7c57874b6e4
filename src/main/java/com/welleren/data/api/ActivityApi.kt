package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Activity feed of the family or organization. */
interface ActivityApi {

    @GET("/api/v1/activity/feed")
    suspend fun getFeed(
        @Header("Authorization") token: String,
        @Query("child_id") childId: Int,
        @Query("limit") limit: Int = 100,
    ): Map<String, Any?>

    @GET("/api/v1/activity/feed/excluding")
    suspend fun getFeedExcluding(
        @Header("Authorization") token: String,
        @Query("child_id") childId: Int,
        @Query("since") since: String,
        @Query("exclude_types") excludeTypes: List<String>,
        @Query("limit") limit: Int,
    ): Map<String, Any?>

    @GET("/api/v1/activity/feed/since")
    suspend fun getFeedSince(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
        @Query("since") since: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Map<String, Any?>
}
