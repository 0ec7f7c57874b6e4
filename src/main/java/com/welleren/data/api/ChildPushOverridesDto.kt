package com.welleren.data.api

/** Push settings a parent overrode for one child. */
data class ChildPushOverridesDto(
    val child_user_id: Int,
    val overrides: Map<String, Boolean> = emptyMap(),
)
