package app.family

import androidx.compose.ui.graphics.vector.ImageVector

/** A tab of the OSA screen: position, label, icon and optional badge count. */
data class OsaTab(
    val index: Int,
    val label: String,
    val icon: ImageVector,
    val badge: Int?,
)
