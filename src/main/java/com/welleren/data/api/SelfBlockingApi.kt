package com.welleren.data.api

import com.welleren.data.model.ActionLogPage
import com.welleren.data.model.Commitment
import com.welleren.data.model.CommitmentCreateRequest
import com.welleren.data.model.Rule
import com.welleren.data.model.SelfBlockingActivateRequest
import com.welleren.data.model.SelfBlockingCancelRequest
import com.welleren.data.model.SelfBlockingStatus
import com.welleren.data.model.SelfRuleCreateRequest
import com.welleren.data.model.SelfStreak
import com.welleren.data.model.WebAssertRequest
import com.welleren.data.model.WebAssertResponse
import com.welleren.data.model.WeekSummary
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Self-blocking of this device: status, streak, activation, commitments, rules, action log. */
interface SelfBlockingApi {

    @GET("/api/v1/self-blocking/status")
    suspend fun getStatus(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
    ): SelfBlockingStatus

    @GET("/api/v1/self-blocking/streak")
    suspend fun getStreak(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
    ): SelfStreak

    @POST("/api/v1/self-blocking/milestones/{milestoneId}/ack")
    suspend fun acknowledgeMilestone(
        @Header("Authorization") token: String,
        @Path("milestoneId") milestoneId: Int,
        @Query("device_id") deviceId: Int,
    ): Response<Unit>

    @POST("/api/v1/self-blocking/activate")
    suspend fun activate(
        @Header("Authorization") token: String,
        @Body body: SelfBlockingActivateRequest,
    ): SelfBlockingStatus

    /** 200: cancelled; 202: the body is a [com.welleren.data.model.CancelChallenge]. */
    @POST("/api/v1/self-blocking/cancel")
    suspend fun cancel(
        @Header("Authorization") token: String,
        @Body body: SelfBlockingCancelRequest,
    ): Response<ResponseBody>

    @GET("/api/v1/self-blocking/commitments")
    suspend fun getCommitments(
        @Header("Authorization") token: String,
        @Query("device_id") deviceId: Int,
    ): List<Commitment>

    @POST("/api/v1/self-blocking/commitments")
    suspend fun createCommitment(
        @Header("Authorization") token: String,
        @Body body: CommitmentCreateRequest,
    ): Commitment

    @POST("/api/v1/self-blocking/rules")
    suspend fun createRule(
        @Header("Authorization") token: String,
        @Body body: SelfRuleCreateRequest,
    ): Rule

    @DELETE("/api/v1/self-blocking/action-log")
    suspend fun wipeActionLog(
        @Header("Authorization") token: String,
    ): Response<Unit>

    @GET("/api/v1/self-blocking/action-log")
    suspend fun getActionLog(
        @Header("Authorization") token: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): ActionLogPage

    @GET("/api/v1/self-blocking/action-log/week")
    suspend fun getWeekSummary(
        @Header("Authorization") token: String,
    ): WeekSummary

    @POST("/api/v1/self-blocking/web-assert")
    suspend fun webAssert(
        @Header("Authorization") token: String,
        @Body body: WebAssertRequest,
    ): WebAssertResponse
}
