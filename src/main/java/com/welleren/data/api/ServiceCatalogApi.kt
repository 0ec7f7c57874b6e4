package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header

/** Catalog of online services that rules can block. */
interface ServiceCatalogApi {

    @GET("/api/v1/services")
    suspend fun list(
        @Header("Authorization") token: String?,
    ): List<ServiceDto>
}
