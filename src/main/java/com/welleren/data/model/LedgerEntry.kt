package com.welleren.data.model

/** One entry of the self action log. */
data class LedgerEntry(
    val id: Int,
    val action: String,
    val created_at: String,
)
