package app.family

import X0.g_2

/** A tab of the OSA screen: position, label, icon and optional badge count. */
data class OsaTab(
    val index: Int,
    val label: String,
    val icon: g_2,
    val badge: Int?,
)
