package com.welleren.data.model

/** A cancel held back by a cooldown: the token to send again once available_at has passed. */
data class CancelChallenge(
    val challenge_token: String,
    val available_at: String,
)
