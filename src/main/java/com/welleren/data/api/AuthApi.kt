package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Account PIN: its status, setting and removal; sign-in, profile and registration. */
interface AuthApi {

    @GET("/api/v1/auth/pin")
    suspend fun status(): PinStatus

    @POST("/api/v1/auth/pin")
    suspend fun set(@Body body: SetPinRequest): Map<String, Any?>

    @POST("/api/v1/auth/pin/delete")
    suspend fun delete(@Body body: DeletePinRequest): Map<String, Any?>

    /** Email and password sign-in; the answer's api_key is the session token. */
    @POST("/api/v1/auth/login")
    suspend fun login(@Body body: Map<String, String>): Map<String, Any?>

    /** The signed-in account: id, name, email, user_type, organization_id, org_type. */
    @GET("/api/v1/auth/me")
    suspend fun me(): Map<String, Any?>

    /** A new parent or employer account; answers like [login]. */
    @POST("/api/v1/auth/register")
    suspend fun register(@Body body: Map<String, @JvmSuppressWildcards Any?>): Map<String, Any?>
}
