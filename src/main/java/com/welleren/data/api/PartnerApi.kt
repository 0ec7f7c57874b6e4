package com.welleren.data.api

import com.welleren.data.model.PartnerDto
import com.welleren.data.model.PartnerInviteDto
import com.welleren.data.model.PauseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Accountability partners: their list and invites, partner pauses, and cancel requests sent to them. */
interface PartnerApi {

    @GET("/api/v1/partners")
    suspend fun partners(
        @Header("Authorization") token: String,
    ): List<PartnerDto>

    @POST("/api/v1/partners/invite")
    suspend fun invite(
        @Header("Authorization") token: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<PartnerInviteDto>

    @DELETE("/api/v1/partners/{partnerId}")
    suspend fun cancel(
        @Header("Authorization") token: String,
        @Path("partnerId") partnerId: Int,
    ): Response<Unit>

    @GET("/api/v1/partners/pauses")
    suspend fun pauses(
        @Query("user_id") userId: Int?,
    ): List<PauseDto>

    @POST("/api/v1/partners/pauses/{pauseId}/pause")
    suspend fun pause(
        @Header("Authorization") token: String,
        @Path("pauseId") pauseId: Int,
    ): Response<Unit>

    @POST("/api/v1/partners/pauses/{pauseId}/resume")
    suspend fun resume(
        @Header("Authorization") token: String,
        @Path("pauseId") pauseId: Int,
    ): Response<Unit>

    @POST("/api/v1/partners/cancel-requests")
    suspend fun submitCancel(
        @Header("Authorization") token: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Response<Unit>
}
