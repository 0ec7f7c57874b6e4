package com.welleren.data.api

/** A web category and the domains in it. */
data class WebCategoryDto(
    val key: String,
    val domains: List<String> = emptyList(),
)
