/*
 * Immutable record of one status capture; battery and network may be absent.
 */
package app.dashboard2

data class SnapshotRow(
    val capturedAt: String,
    val trigger: String,
    val healthy: Boolean,
    val battery: Int?,
    val charging: Boolean,
    val network: String?,
    val issues: Int,
)
