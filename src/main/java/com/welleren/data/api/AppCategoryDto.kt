package com.welleren.data.api

/** An app category; a virtual one gets no row of its own in the picker. */
data class AppCategoryDto(
    val name: String,
    val display_name: String,
    val slug: String? = null,
    val virtual: Boolean = false,
)
