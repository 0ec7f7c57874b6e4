package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/** Coin transfers between members. */
interface CoinTransferApi {

    @GET("/api/v1/coins/transfers")
    suspend fun list(
        @Query("status") status: String? = null,
    ): List<TransferAuditDto?>
}
