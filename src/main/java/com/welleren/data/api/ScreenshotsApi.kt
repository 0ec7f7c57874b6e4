package com.welleren.data.api

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** Screenshots a device took, a page at a time. */
interface ScreenshotsApi {

    @GET("/api/v1/devices/{deviceId}/screenshots")
    suspend fun list(
        @Path("deviceId") deviceId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): ScreenshotPageDto

    @DELETE("/api/v1/screenshots/{id}")
    suspend fun delete(
        @Header("Authorization") token: String,
        @Path("id") id: String,
    )
}
