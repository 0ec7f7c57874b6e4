package com.welleren.data.api

import com.welleren.data.model.Rule
import com.welleren.data.model.SelfStreak
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** The user's own limits (self-control rules), their window, streak and commitments. */
interface SelfControlApi {

    @GET("/api/v1/self-control/rules")
    suspend fun getRules(
        @Header("Authorization") token: String,
    ): List<Rule>

    @DELETE("/api/v1/self-control/rules/{ruleId}")
    suspend fun deleteRule(
        @Header("Authorization") token: String,
        @Path("ruleId") ruleId: Int,
    ): Response<Unit>

    /** Minutes of the current self-control window shown on the widget. */
    @GET("/api/v1/self-control/window")
    suspend fun fetchWindow(
        @Header("Authorization") token: String,
        @Query("widget_id") widgetId: Int,
    ): Int

    @GET("/api/v1/self-control/streak")
    suspend fun loadSelfStreak(): SelfStreak

    @GET("/api/v1/self-control/commitments/active-count")
    suspend fun countActiveCommitments(): Int
}
