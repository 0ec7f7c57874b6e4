package com.welleren.data.model

/** Days in a row within the user's own limits. */
data class SelfStreak(
    val current_streak: Int = 0,
)
