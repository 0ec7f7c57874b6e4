package com.welleren.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Contacts of a device and the calls it blocked. */
interface ContactsApi {

    @POST("/api/v1/contacts")
    suspend fun addContact(
        @Header("Authorization") token: String,
        @Body body: Any,
    ): Map<String, Any?>

    @GET("/api/v1/devices/{deviceId}/blocked-calls")
    suspend fun blockedLog(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): List<Map<String, Any?>>

    @GET("/api/v1/devices/{deviceId}/contacts")
    suspend fun getContacts(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): List<Map<String, Any?>>
}
