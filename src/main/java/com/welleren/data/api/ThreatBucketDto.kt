package com.welleren.data.api

/** Captured-chat threats of one source app: how many were rated high and how many medium. */
data class ThreatBucketDto(
    val source_app: String?,
    val high_threat_count: Int,
    val medium_threat_count: Int,
)
