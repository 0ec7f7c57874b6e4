package com.welleren.data.model

/** Achievements a child unlocked; empty until loaded. */
data class AchievementBoard(
    val unlocked: List<String> = emptyList(),
)
