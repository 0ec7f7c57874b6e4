package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/** The family's phone numbers kept for a child. */
interface FamilyNumbersApi {
    @GET("/api/v1/children/{childId}/family-numbers")
    suspend fun list(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
    ): List<FamilyNumberDto>
}

/** One family number: whose it is and the number. */
data class FamilyNumberDto(val id: Int, val name: String? = null, val phone_number: String)
