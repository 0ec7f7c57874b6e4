package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/** Breaks a child took, for the days up to a date. */
interface ChildBreaksApi {

    @GET("/api/v1/children/breaks")
    suspend fun breaks(
        @Query("date") date: String,
        @Query("child_id") childId: Int,
        @Query("days") days: Int,
    ): ChildBreaksDto
}
