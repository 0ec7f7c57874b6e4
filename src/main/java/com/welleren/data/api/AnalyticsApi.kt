package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Usage analytics of one user: score, streak, heatmap and categories. */
interface AnalyticsApi {

    @GET("/api/v1/analytics/categories/{category}")
    suspend fun getCategories(
        @Path("category") category: String,
        @Query("page_size") pageSize: Int,
    ): Map<String, Any?>

    @GET("/api/v1/analytics/{userId}/heatmap")
    suspend fun getHeatmap(
        @Path("userId") userId: String,
        @Query("days") days: Int,
    ): Map<String, Any?>

    @GET("/api/v1/analytics/{userId}/score")
    suspend fun getScore(
        @Path("userId") userId: String,
        @Query("days") days: Int,
    ): Map<String, Any?>

    @GET("/api/v1/analytics/{userId}/streak")
    suspend fun getStreak(
        @Path("userId") userId: String,
        @Query("days") days: Int,
    ): Map<String, Any?>
}
