package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Accident alerts: where one happened, and the phone's answer to one. */
interface AccidentApi {

    /** The place of accident alert [eventId]. */
    @GET("/api/v1/accidents/{eventId}/place")
    suspend fun place(
        @Header("Authorization") token: String,
        @Path("eventId") eventId: Int,
    ): AccidentPlaceDto

    /** This phone's answer to accident alert [eventId] ("status": ok / help), or its position ("latitude", "longitude"). */
    @POST("/api/v1/accidents/{eventId}/answer")
    suspend fun answer(
        @Header("Authorization") token: String,
        @Path("eventId") eventId: Int,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Map<String, Any?>
}
