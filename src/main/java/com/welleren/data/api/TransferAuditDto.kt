package com.welleren.data.api

/** A coin transfer between two members and its status ("pending", ...). */
data class TransferAuditDto(
    val id: Int,
    val sender_user_id: Int,
    val recipient_user_id: Int,
    val amount: Int,
    val note: String? = null,
    val status: String,
    val requested_at: String,
)
