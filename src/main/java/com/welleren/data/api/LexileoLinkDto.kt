package com.welleren.data.api

/** Link of a child to the reading app, with the coin rules it follows. */
data class LexileoLinkDto(
    val id: Int,
    val rules: LexileoRulesDto? = null,
)
