package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/** One child's day: timeline, videos and social apps. */
interface ChildDayApi {

    @GET("/api/v1/children/{childId}/day")
    suspend fun day(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("date") date: String,
    ): ChildDayDto

    @GET("/api/v1/children/{childId}/video-summary")
    suspend fun videoSummary(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
        @Query("days") days: Int,
        @Query("tz") timeZone: String,
    ): ChildVideoSummaryDto

    @GET("/api/v1/children/{childId}/youtube")
    suspend fun youtube(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
    ): List<ChildYoutubeDto>

    @GET("/api/v1/children/{childId}/social")
    suspend fun social(
        @Header("Authorization") token: String,
        @Path("childId") childId: Int,
    ): List<ChildSocialDto>
}
