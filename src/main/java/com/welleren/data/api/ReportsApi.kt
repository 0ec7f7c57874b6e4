package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Usage reports: summaries, categories and the dashboard. */
interface ReportsApi {

    @GET("/api/v1/reports/summary")
    suspend fun getSummary(
        @Header("Authorization") token: String,
        @Query("organization_id") orgId: Int,
        @Query("days") days: Int = 0,
    ): Map<String, Any?>

    @GET("/api/v1/reports/{childId}/usage")
    suspend fun getUsage(
        @Path("childId") childId: String,
        @Query("days") days: Int,
        @Query("end_date") endDate: String,
    ): Map<String, Any?>

    @GET("/api/v1/reports/{childId}/categories")
    suspend fun getCategories(
        @Path("childId") childId: String,
        @Query("days") days: Int,
    ): Map<String, Any?>

    // No line names this path: written plainly beside the other report paths.
    /** The dashboard of one range ("daily" ...) ending [today]; "me" is the caller's own device. */
    @GET("/api/v1/reports/{childId}/dashboard")
    suspend fun dashboard(
        @Path("childId") childId: String,
        @Query("range") range: String,
        @Query("today") today: String,
        @Header("Authorization") auth: String,
        @Query("device_id") deviceToken: Int,
    ): ReportsDashboardDto

}
