package com.welleren.data.api

/** A site visited in an app. */
data class ChildDaySiteDto(
    val domain: String,
    val app_name: String? = null,
)
