package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header

/** Teams of the organization. */
interface TeamsApi {

    @GET("/api/v1/teams")
    suspend fun getTeams(
        @Header("Authorization") token: String,
    ): List<TeamDto>
}
