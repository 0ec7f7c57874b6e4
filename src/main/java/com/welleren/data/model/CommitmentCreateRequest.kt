package com.welleren.data.model

data class CommitmentCreateRequest(
    val device_id: Int,
    val name: String,
    val pattern: String,
    val actions: List<String>,
    val start_time: String,
    val end_time: String,
)
