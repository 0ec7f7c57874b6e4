package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Coin transfers between members. */
interface CoinTransferApi {

    @GET("/api/v1/coins/transfers")
    suspend fun list(
        @Query("status") status: String? = null,
    ): List<TransferAuditDto?>

    /** A parent's answer to a pending transfer: approving applies it. */
    @POST("/api/v1/coins/transfers/{id}/approve")
    suspend fun approve(@Path("id") id: Int): TransferAuditDto

    @POST("/api/v1/coins/transfers/{id}/deny")
    suspend fun deny(@Path("id") id: Int): TransferAuditDto
}
