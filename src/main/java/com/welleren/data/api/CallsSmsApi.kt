package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Call and SMS logs a child's device reported. */
interface CallsSmsApi {

    @GET("/api/v1/children/{childId}/calls")
    suspend fun getCalls(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): List<Map<String, Any?>>

    @GET("/api/v1/children/{childId}/sms")
    suspend fun getSms(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): List<Map<String, Any?>>
}
