package com.welleren.data.api

import com.welleren.data.model.DataLimitStateDto
import com.welleren.data.model.DataLimitUpdateRequest
import com.welleren.data.model.DataUsageSummaryDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/** Mobile data use of a device and its data limit. */
interface DeviceUsageApi {

    @GET("/api/v1/devices/{deviceId}/data-usage")
    suspend fun dataUsage(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
    ): DataUsageSummaryDto

    @PUT("/api/v1/devices/{deviceId}/data-limit")
    suspend fun setDataLimit(
        @Header("Authorization") token: String,
        @Path("deviceId") deviceId: Int,
        @Body body: DataLimitUpdateRequest,
    ): DataLimitStateDto
}
