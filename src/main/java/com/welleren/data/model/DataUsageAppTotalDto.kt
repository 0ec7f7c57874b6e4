package com.welleren.data.model

data class DataUsageAppTotalDto(
    val package_name: String,
    val app_name: String? = null,
    val bytes: Long = 0,
)
