package com.welleren.data.model

/** A child's experience points and level. */
data class UserXpState(
    val xp: Int = 0,
    val level: Int = 0,
)
