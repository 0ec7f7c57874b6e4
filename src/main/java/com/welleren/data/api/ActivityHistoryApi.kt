package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Activity history of one child: summary and per-day breakdown. */
interface ActivityHistoryApi {

    @GET("/api/v1/children/{childId}/activity/summary")
    suspend fun summary(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("period") period: Int,
        @Query("day") day: Int?,
        @Query("person_id") personId: Int?,
        @Query("limit") limit: Int,
        @Query("tz") timeZone: String,
    ): Map<String, Any?>

    @GET("/api/v1/children/{childId}/activity/daily")
    suspend fun daily(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("period") period: Int,
        @Query("day") day: Int?,
        @Query("person_id") personId: Int?,
        @Query("tz") timeZone: String,
    ): Map<String, Any?>
}
