package com.welleren.data.model

data class SelfBlockingActivateRequest(
    val device_id: Int,
    val mode: Int,
    val targets: List<String>,
    val start_time: String? = null,
    val end_time: String? = null,
)
