package com.welleren.data.api

/** The family overview: one entry per child. */
data class FamilyOverviewDto(
    val children: List<FamilyChildDto> = emptyList(),
)
