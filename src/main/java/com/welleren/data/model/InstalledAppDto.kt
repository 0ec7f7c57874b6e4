package com.welleren.data.model

/** An app installed on a device, with its category. */
data class InstalledAppDto(
    val id: String,
    val package_name: String,
    val app_name: String,
    val category_slug: String? = null,
    val hidden: Boolean = false,
)
