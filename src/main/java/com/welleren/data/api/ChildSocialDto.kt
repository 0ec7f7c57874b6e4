package com.welleren.data.api

/** Use of one social app by a child. */
data class ChildSocialDto(
    val app_name: String,
    val seconds: Int = 0,
)
