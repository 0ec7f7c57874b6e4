package com.welleren.data.api

/** A site visited in an app, and the seconds spent on it. */
data class ChildDaySiteDto(
    val domain: String,
    val app_name: String? = null,
    val seconds: Int = 0,
)
