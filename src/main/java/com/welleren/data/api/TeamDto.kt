package com.welleren.data.api

/** A team of the organization. */
data class TeamDto(
    val id: Int,
    val name: String,
    val member_count: Int = 0,
)
