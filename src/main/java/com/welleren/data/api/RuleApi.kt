package com.welleren.data.api

import com.welleren.data.model.Rule
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Rules of the account, and the self-limit figures its widget shows. */
@JvmSuppressWildcards
interface RuleApi {

    @GET("/api/v1/rules")
    suspend fun getRules(
        @Header("Authorization") token: String?,
    ): List<Rule>

    /** The device's state its rule sync applies beside the rules: device_locked, app_identity_domains, emergency_override_until. */
    @GET("/api/v1/rules/sync-state")
    suspend fun getSyncState(): Map<String, Any?>

    @POST("/api/v1/rules")
    suspend fun createRule(
        @Header("Authorization") token: String,
        @Body body: Map<String, Any?>,
    ): Rule

    @PUT("/api/v1/rules/{ruleId}")
    suspend fun updateRule(
        @Header("Authorization") token: String,
        @Path("ruleId") ruleId: Int,
        @Body body: Map<String, Any?>,
    ): Rule

    @DELETE("/api/v1/rules/{ruleId}")
    suspend fun deleteRule(
        @Header("Authorization") token: String,
        @Path("ruleId") ruleId: Int,
    ): Response<Unit>

    @POST("/api/v1/rules/quick-toggle")
    suspend fun quickToggle(
        @Header("Authorization") token: String,
        @Body body: Map<String, Any?>,
    ): Map<String, Any?>

    @GET("/api/v1/rules/self/score")
    suspend fun fetchScore(
        @Header("Authorization") token: String,
        @Query("widget_id") widgetId: Int,
    ): Int

    @GET("/api/v1/rules/self/heatmap")
    suspend fun loadHeatmap(
        @Header("Authorization") token: String,
        @Query("widget_id") widgetId: Int,
    ): List<Int>

    /** Minutes used today and today's limit. */
    @GET("/api/v1/rules/self/progress")
    suspend fun loadProgress(
        @Header("Authorization") token: String,
        @Query("widget_id") widgetId: Int,
    ): Pair<Int, Int>
}
