package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Members of an organization (or family) and their settings. */
@JvmSuppressWildcards
interface OrganizationsApi {

    @GET("/api/v1/organizations/{orgId}/members")
    suspend fun getMembers(
        @Header("Authorization") token: String?,
        @Path("orgId") orgId: Int,
    ): List<Map<String, Any?>>

    @PUT("/api/v1/organizations/{orgId}/members/{childId}/require-vpn")
    suspend fun setRequireVpn(
        @Header("Authorization") bearerToken: String,
        @Path("orgId") orgId: Int,
        @Path("childId") childId: Int,
        @Body body: Map<String, Boolean>,
    ): Map<String, Any?>

    /** Has the server make the member's avatar (a plain image in the member's colour) and keep it; answers the member with it. */
    @POST("/api/v1/organizations/{orgId}/members/{memberId}/avatar")
    suspend fun generateAvatar(
        @Header("Authorization") token: String,
        @Path("orgId") orgId: Int,
        @Path("memberId") memberId: Int,
    ): Map<String, Any?>

    @PATCH("/api/v1/organizations/{orgId}/members/{memberId}/name")
    suspend fun setMemberName(
        @Header("Authorization") token: String,
        @Path("orgId") orgId: Int,
        @Path("memberId") memberId: Int,
        @Body body: Map<String, String>,
    ): Map<String, Any?>

    @PATCH("/api/v1/organizations/{orgId}/members/{memberId}/role")
    suspend fun setMemberRole(
        @Header("Authorization") token: String,
        @Path("orgId") orgId: Int,
        @Path("memberId") memberId: Int,
        @Body body: Map<String, String>,
    ): Map<String, Any?>

    @PATCH("/api/v1/organizations/{orgId}/members/{memberId}/birth-year")
    suspend fun setBirthYear(
        @Header("Authorization") token: String,
        @Path("orgId") orgId: Int,
        @Path("memberId") memberId: Int,
        @Body body: Map<String, Int>,
    ): Map<String, Any?>
}
