package com.welleren.data.api

/** An online service rules can block. */
data class ServiceDto(
    val slug: String,
    val name: String,
)
