package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Chore instances of the family for a weekday and date range. */
interface ChoresApi {

    @GET("/api/v1/chores/days")
    suspend fun getDays(
        @Header("Authorization") token: String,
        @Query("day") day: Int,
        @Query("from") from: String,
        @Query("to") to: String,
    ): List<Map<String, Any?>>
}
