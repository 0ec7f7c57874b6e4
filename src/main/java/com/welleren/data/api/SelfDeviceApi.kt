package com.welleren.data.api

import com.welleren.data.model.SelfDeviceRegistration
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header

/** Registration of this phone as the device of a self-control account. */
interface SelfDeviceApi {

    @POST("/api/v1/devices/self")
    suspend fun registerSelf(
        @Header("Authorization") token: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): SelfDeviceRegistration

    /** This phone's push token, so that the server's pushes reach it. */
    @POST("/api/v1/devices/push-token")
    suspend fun registerPushToken(
        @Header("Authorization") token: String,
        @Body body: com.welleren.data.model.PushRegisterBody,
    ): Map<String, Any?>
}
