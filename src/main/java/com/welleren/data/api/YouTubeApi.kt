package com.welleren.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Title and author of a YouTube video. */
interface YouTubeApi {

    @GET("/api/v1/youtube/videos/{videoId}")
    suspend fun title(
        @Path("videoId") videoId: String,
        @Query("key") apiKey: String,
    ): Map<String, Any?>
}
