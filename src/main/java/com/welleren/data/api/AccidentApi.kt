package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Accident alerts: where one happened. */
interface AccidentApi {

    /** The place of accident alert [eventId]. */
    @GET("/api/v1/accidents/{eventId}/place")
    suspend fun place(
        @Header("Authorization") token: String,
        @Path("eventId") eventId: Int,
    ): AccidentPlaceDto
}
