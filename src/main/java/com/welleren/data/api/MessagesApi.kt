package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Messages of a child's conversation, newest page first. */
interface MessagesApi {

    @GET("/api/v1/children/{childId}/messages")
    suspend fun getMessages(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("offset") offset: Int = 0,
    ): List<Map<String, Any?>>
}
