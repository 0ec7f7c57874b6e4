package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Tasks: a device's tasks, the organization's tasks, completion and approval. */
interface TasksApi {

    @GET("/api/v1/devices/{deviceId}/tasks")
    suspend fun getTasksByDevice(
        @Path("deviceId") deviceId: String,
        @Query("limit") limit: Int,
    ): List<Map<String, Any?>>

    @GET("/api/v1/tasks")
    suspend fun listOrgTasks(
        @Header("Authorization") token: String,
        @QueryMap filters: Map<String, String> = emptyMap(),
    ): List<Map<String, Any?>>

    @POST("/api/v1/tasks/{taskId}/complete")
    suspend fun completeTask(
        @Header("Authorization") token: String,
        @Path("taskId") taskId: Int,
    ): Map<String, Any?>

    @POST("/api/v1/tasks/{taskId}/approve")
    suspend fun approve(
        @Header("Authorization") token: String,
        @Path("taskId") taskId: Int,
    ): Map<String, Any?>
}
