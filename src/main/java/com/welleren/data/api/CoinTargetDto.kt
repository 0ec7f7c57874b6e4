package com.welleren.data.api

/** A rule coins can buy time on. */
data class CoinTargetDto(
    val rule_id: Int,
    val name: String? = null,
)
