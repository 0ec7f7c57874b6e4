package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** Online-safety findings for a parent: settings, flagged media and captured chats. */
interface ParentSafetyApi {

    @GET("/api/v1/safety/flags")
    suspend fun flags(
        @Header("Authorization") token: String,
    ): SafetyFlagsDto

    @GET("/api/v1/safety/media")
    suspend fun media(
        @Header("Authorization") token: String,
        @Query("cursor") cursor: Int?,
    ): List<FlaggedMediaDto>

    @GET("/api/v1/safety/chats")
    suspend fun chats(
        @Header("Authorization") token: String,
        @Query("cursor") cursor: Int?,
        @Query("limit") limit: Int? = null,
    ): List<ChatCaptureEntryDto>
}
