package com.welleren.data.api

/** Coin rules of a reading-app link. */
data class LexileoRulesDto(
    val enabled: Boolean = true,
)
