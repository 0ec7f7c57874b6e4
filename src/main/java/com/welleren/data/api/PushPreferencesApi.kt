package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** Push notification preferences of a user and the overrides per child. */
interface PushPreferencesApi {

    @GET("/api/v1/users/{userId}/push-preferences")
    suspend fun get(
        @Header("Authorization") token: String,
        @Path("userId") userId: Int,
    ): Map<String, Any?>

    @GET("/api/v1/users/{userId}/push-preferences/children")
    suspend fun getChildren(
        @Header("Authorization") token: String,
        @Path("userId") userId: Int,
    ): List<Map<String, Any?>>

    @GET("/api/v1/users/{userId}/push-preferences/overrides")
    suspend fun getChildOverrides(
        @Header("Authorization") token: String,
        @Path("userId") userId: Int,
    ): List<ChildPushOverridesDto>
}
