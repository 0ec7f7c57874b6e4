/*
 * Pending uninstall action: its id, target package and optional app name.
 */
package com.welleren.data.model

data class PendingUninstall(
    val action_id: Int,
    val package_name: String,
    val app_name: String? = null,
)
