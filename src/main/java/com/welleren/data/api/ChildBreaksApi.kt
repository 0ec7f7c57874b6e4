package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Breaks a child took, for the days up to a date. */
interface ChildBreaksApi {

    @GET("/api/v1/children/{childId}/breaks")
    suspend fun breaks(
        @Query("date") date: String,
        @Path("childId") childId: Int,
        @Query("days") days: Int,
    ): ChildBreaksDto
}
