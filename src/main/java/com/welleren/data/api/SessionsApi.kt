package com.welleren.data.api

import app.focus.SelfTaskStatus
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

// No line names this path or its reply beyond items with a status: written plainly.
/** A self-mode person's own sessions and tasks. */
interface SessionsApi {

    /** The person's own tasks since [since] (an ISO instant), for the device [deviceToken]. */
    @GET("/api/v1/self/tasks")
    suspend fun selfTasks(
        @Query("since") since: String,
        @Header("Authorization") auth: String,
        @Query("device_id") deviceToken: Int,
    ): SelfTasksDto
}

/** A list of self tasks. */
data class SelfTasksDto(val items: List<SelfTaskDto> = emptyList())

/** One self task: its id, title and where it stands. */
data class SelfTaskDto(val id: Int = 0, val title: String = "", val status: SelfTaskStatus = SelfTaskStatus.SCHEDULED)
