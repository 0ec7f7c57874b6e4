package com.welleren.service

/** Today's use of a service-limited rule against its limit. */
data class ServiceLimitStatus(
    val usedSeconds: Long,
    val serviceName: String,
    val ruleId: Int,
    val limitMinutes: Int,
)
