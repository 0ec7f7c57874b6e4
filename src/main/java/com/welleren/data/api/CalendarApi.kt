package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Calendar events and their occurrences in a time window. */
interface CalendarApi {

    @GET("/api/v1/calendar/occurrences")
    suspend fun listOccurrences(
        @Header("Authorization") token: String?,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("user_id") userId: Int?,
    ): List<CalendarEventDto>

    @GET("/api/v1/calendar/events")
    suspend fun listEvents(
        @Header("Authorization") token: String?,
        @Query("from") from: String,
        @Query("to") to: String,
    ): List<CalendarEventDto>

    @POST("/api/v1/calendar/events")
    suspend fun createEvent(
        @Header("Authorization") token: String?,
        @Body body: @JvmSuppressWildcards Map<String, Any?>,
    ): CalendarEventDto

    /** Changes event [id]: the fields sent replace its own. */
    @PUT("/api/v1/calendar/events/{id}")
    suspend fun updateEvent(
        @Header("Authorization") token: String?,
        @Path("id") id: Int,
        @Body body: @JvmSuppressWildcards Map<String, Any?>,
    ): CalendarEventDto
}
