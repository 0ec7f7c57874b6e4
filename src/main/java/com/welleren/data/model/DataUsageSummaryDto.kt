package com.welleren.data.model

/** Mobile data a device used, in total and per app. */
data class DataUsageSummaryDto(
    val total_bytes: Long = 0,
    val apps: List<DataUsageAppTotalDto> = emptyList(),
)
