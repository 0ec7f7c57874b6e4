package com.welleren.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** Messages of a child's conversation, newest page first. */
interface MessagesApi {

    @GET("/api/v1/children/{childId}/messages")
    suspend fun getMessages(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("offset") offset: Int = 0,
    ): List<Map<String, Any?>>

    /** A message's voice recording at its voice_url (absolute, or relative to the API base). */
    @GET
    suspend fun getVoice(
        @Header("Authorization") token: String,
        @Url url: String,
    ): ResponseBody
}
