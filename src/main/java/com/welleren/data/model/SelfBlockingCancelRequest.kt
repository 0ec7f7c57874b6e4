package com.welleren.data.model

/** Cancels the self-block of a rule; a challenge answered earlier goes with it. */
data class SelfBlockingCancelRequest(
    val rule_id: Int,
    val challenge_token: String? = null,
    val available_at: String? = null,
    val assertion: String,
    val factor: Int,
)
