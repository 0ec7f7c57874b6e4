package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Focus sessions, goals and progress. */
interface FocusApi {

    @POST("/api/v1/focus/sessions")
    suspend fun startSession(
        @Header("Authorization") token: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Map<String, Any?>

    @POST("/api/v1/focus/sessions/{sessionId}/complete")
    suspend fun completeSession(
        @Header("Authorization") token: String?,
        @Path("sessionId") sessionId: Int,
    ): Map<String, Any?>

    @GET("/api/v1/focus/goals")
    suspend fun getGoals(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
    ): Map<String, Any?>

    @GET("/api/v1/focus/progress")
    suspend fun getProgress(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
    ): Map<String, Any?>

    /** Saves the daily goals (min_focus_minutes_daily, max_screen_time_minutes_daily). */
    @PUT("/api/v1/focus/goals")
    suspend fun updateGoals(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
        @Body goals: Map<String, @JvmSuppressWildcards Int>,
    ): Map<String, Any?>
}
