package com.welleren.data.api

/** A disk of a Windows device. */
data class WindowsDiskDto(
    val name: String,
    val free_bytes: Long = 0,
    val total_bytes: Long = 0,
)
