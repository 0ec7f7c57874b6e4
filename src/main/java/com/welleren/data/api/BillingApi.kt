package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header

/** Billing status of the account. */
interface BillingApi {

    @GET("/api/v1/billing/status")
    suspend fun getStatus(
        @Header("Authorization") token: String,
    ): Map<String, Any?>
}
