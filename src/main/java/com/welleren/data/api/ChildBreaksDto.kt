package com.welleren.data.api

/** Breaks a child took. */
data class ChildBreaksDto(
    val breaks: List<Map<String, Any?>> = emptyList(),
)
