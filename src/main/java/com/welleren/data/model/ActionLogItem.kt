package com.welleren.data.model

/** An entry of a child's action log. */
data class ActionLogItem(
    val id: Int,
    val action: String,
    val created_at: String,
)
