package com.welleren.data.api

/** A reports dashboard: its [reports] summary (ReportsApi.dashboard). */
data class ReportsDashboardDto(val reports: ReportsSummaryDto = ReportsSummaryDto())

/** Screen time in minutes over the range, and its split by category. */
data class ReportsSummaryDto(
    val totalScreenTime: Int = 0,
    val categories: List<ReportCategoryDto> = emptyList(),
)

/** One category's minutes and share (percent) of the screen time. */
data class ReportCategoryDto(val category: String = "", val minutes: Int = 0, val percentage: Double = 0.0)
