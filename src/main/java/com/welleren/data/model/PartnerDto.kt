package com.welleren.data.model

/** An accountability partner of the user. */
data class PartnerDto(
    val id: Int,
    val name: String? = null,
)
