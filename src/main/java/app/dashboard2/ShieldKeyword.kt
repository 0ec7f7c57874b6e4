/*
 * Describes one keyword rule with its category, severity, on/off flag and optional device.
 */
package app.dashboard2

data class ShieldKeyword(
    val id: Int,
    val keyword: String,
    val category: String,
    val severity: String,
    val enabled: Boolean,
    val deviceId: Int?,
)
