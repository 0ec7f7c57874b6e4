package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Account PIN: its status, setting and removal. */
interface AuthApi {

    @GET("/api/v1/auth/pin")
    suspend fun status(): PinStatus

    @POST("/api/v1/auth/pin")
    suspend fun set(@Body body: SetPinRequest): Map<String, Any?>

    @POST("/api/v1/auth/pin/delete")
    suspend fun delete(@Body body: DeletePinRequest): Map<String, Any?>
}
