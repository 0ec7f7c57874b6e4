package com.welleren.data.api

/** A role members can have. */
data class RoleDto(
    val name: String,
    val display_name: String? = null,
)
