package com.welleren.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** App categories and their assignment to packages. */
interface AppCategoryApi {

    @GET("/api/v1/app-categories")
    suspend fun list(
        @Header("Authorization") token: String?,
    ): List<AppCategoryDto>

    @POST("/api/v1/app-categories/assignments")
    suspend fun assign(
        @Header("Authorization") token: String,
        @Body body: Map<String, String?>,
    ): Map<String, Any?>

    @DELETE("/api/v1/app-categories/assignments/{packageName}")
    suspend fun clear(
        @Header("Authorization") token: String,
        @Path("packageName") packageName: String,
    ): Response<Unit>

    @GET("/api/v1/web-categories")
    suspend fun webCategories(
        @Header("Authorization") token: String,
    ): List<WebCategoryDto>
}
