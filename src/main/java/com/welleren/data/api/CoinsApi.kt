package com.welleren.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Coins: grants, redemptions, leaderboard and the reading-app link. */
interface CoinsApi {

    @POST("/api/v1/coins/redemptions/{id}/approve")
    suspend fun approveRedemption(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ): CoinRedemptionDto

    @POST("/api/v1/coins/redemptions/{id}/deny")
    suspend fun denyRedemption(
        @Header("Authorization") token: String,
        @Path("id") id: Int,
    ): CoinRedemptionDto

    @POST("/api/v1/coins/grants")
    suspend fun grant(
        @Header("Authorization") token: String,
        @Body body: CoinGrantRequest,
    ): Map<String, Any?>

    @GET("/api/v1/coins/balance/{userId}")
    suspend fun balance(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
    ): CoinBalanceDto

    /** A child's coin ledger, newest first, each entry with the balance after it. */
    @GET("/api/v1/coins/ledger/{userId}")
    suspend fun ledger(
        @Header("Authorization") token: String,
        @Path("userId") userId: String,
    ): List<CoinEventDto>

    @GET("/api/v1/coins/leaderboard")
    suspend fun leaderboard(
        @Header("Authorization") token: String,
        @Query("period") period: String,
        @Query("tz_offset_minutes") tzOffsetMinutes: Int,
        @Query("tz") timeZone: String,
    ): List<Map<String, Any?>>

    /** The family's coin shop: minutes of screen time for coins. */
    @GET("/api/v1/coins/rewards")
    suspend fun rewards(@Header("Authorization") token: String): List<CoinRewardDto>

    /** A child redeems a reward: a redemption waiting for a parent's decision. */
    @POST("/api/v1/coins/redemptions")
    suspend fun redeem(
        @Header("Authorization") token: String,
        @Body body: Map<String, Int>,
    ): CoinRedemptionDto

    @GET("/api/v1/coins/redemptions")
    suspend fun redemptions(
        @Query("user_id") userId: String,
        @Query("status") status: String,
    ): List<CoinRedemptionDto>

    @GET("/api/v1/coins/lexileo/{chainId}")
    suspend fun lexileoLink(
        @Header("Authorization") token: String,
        @Path("chainId") chainId: Int,
    ): Response<LexileoLinkDto>

    @PUT("/api/v1/coins/lexileo/{chainId}/rules")
    suspend fun lexileoUpdateRules(
        @Header("Authorization") token: String,
        @Path("chainId") chainId: Int,
        @Body rules: LexileoRulesDto,
    ): LexileoLinkDto
}
