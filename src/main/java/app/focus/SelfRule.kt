/*
 * One self-blocking rule for an app; deviceId may be null.
 */
package app.focus

data class SelfRule(
    val id: Int,
    val appName: String,
    val config: String,
    val enabled: Boolean,
    val deviceId: Int?,
    val inCommitment: Boolean,
    val inForce: Boolean,
    val tier: String,
)
